/*
 * Checks that CodecRegistry.find ignores case, matches codec names by prefix and returns null for
 * null or unknown names.
 */
package tv.soldefen.player

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull

class CodecRegistryTest {

    @Test
    fun findIgnoresCase() {
        assertEquals(CodecEntry("hevc", "video", false), CodecRegistry.find("HEVC"))
    }

    @Test
    fun findMatchesPrefixAndGivesNullOtherwise() {
        // The variant "pcm_s16le" resolves to the shared "pcm" entry.
        assertEquals("pcm", CodecRegistry.find("pcm_s16le")?.id)
        assertNull(CodecRegistry.find(null))
        assertNull(CodecRegistry.find("xyz"))
    }
}
