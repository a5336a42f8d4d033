/*
 * Checks the exact URLs built by StreamUrlFactory. For direct play, the token is encoded onto the
 * part URL. For transcoding, an HLS start URL carries fixed parameters first, and optional ones
 * are appended only when they hold a meaningful value. Tests compare whole strings or suffixes, so
 * parameter order is part of the contract.
 */
package tv.soldefen.player

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertNotEquals
import kotlin.test.assertTrue

class StreamUrlFactoryTest {

    /**
     * The session is pinned to "s1" so the full URL can be compared; without it, each call gets a
     * fresh session, as the last test shows.
     */
    private fun transcode(
        audioStreamId: Int? = null,
        subtitleStreamId: Int? = null,
        burnSubtitles: Boolean = false,
        directStream: Boolean = false,
        hevcOutput: Boolean = false,
        audioBoost: Int = 100,
    ) = StreamUrlFactory.transcode(
        "http://pms:32400/", "42", "tok", "client", session = "s1",
        audioStreamId = audioStreamId, subtitleStreamId = subtitleStreamId, burnSubtitles = burnSubtitles,
        directStream = directStream, hevcOutput = hevcOutput, audioBoost = audioBoost,
    )

    @Test
    fun directJoinsServerAndPartKeyWithEncodedToken() {
        // The token is form-encoded, so the space becomes "+" and "&" becomes "%26" and cannot
        // split the query. A trailing slash on the server and a leading slash on the part key
        // still join with a single slash.
        assertEquals(
            "http://pms:32400/library/parts/7/file.mkv?X-Plex-Token=a+b%26c",
            StreamUrlFactory.direct("http://pms:32400/", "/library/parts/7/file.mkv", "a b&c"),
        )
    }

    @Test
    fun directKeepsAnAbsolutePartKeyAndItsQuery() {
        // An absolute part key replaces the server, and because it already has a query, the token
        // is joined with "&".
        assertEquals(
            "http://cdn/f.mkv?x=1&X-Plex-Token=tok",
            StreamUrlFactory.direct("http://pms:32400", "http://cdn/f.mkv?x=1", "tok"),
        )
    }

    @Test
    fun transcodeBuildsTheHlsStartUrl() {
        // Rating key 42 becomes the percent-encoded path /library/metadata/42. The session value
        // appears both as session and as X-Plex-Session-Identifier.
        assertEquals(
            "http://pms:32400/video/:/transcode/universal/start.m3u8?path=%2Flibrary%2Fmetadata%2F42" +
                "&mediaIndex=0&partIndex=0&protocol=hls&directPlay=0&directStream=0&fastSeek=1" +
                "&session=s1&X-Plex-Session-Identifier=s1&X-Plex-Platform=Windows&X-Plex-Product=Soldefen" +
                "&X-Plex-Client-Identifier=client&X-Plex-Token=tok",
            transcode(),
        )
    }

    @Test
    fun transcodeSendsOnlyPositiveAudioIdsAndBoosts() {
        // Audio stream id 0 is left out and 3 is sent. The default boost of 100 is absent from the
        // base URL, while 150 is appended.
        assertFalse("audioStreamID" in transcode(audioStreamId = 0))
        assertTrue(transcode(audioStreamId = 3).endsWith("&audioStreamID=3"))
        assertTrue(transcode(audioBoost = 150).endsWith("&audioBoost=150"))
    }

    @Test
    fun transcodeSubtitlesOffAndBurn() {
        // With burn requested, id 0 yields subtitles=none and id 5 yields subtitles=burn. With no
        // id at all, no subtitle parameter appears.
        assertTrue(transcode(subtitleStreamId = 0, burnSubtitles = true).endsWith("&subtitleStreamID=0&subtitles=none"))
        assertTrue(transcode(subtitleStreamId = 5, burnSubtitles = true).endsWith("&subtitleStreamID=5&subtitles=burn"))
        assertFalse("subtitles" in transcode(burnSubtitles = true))
    }

    @Test
    fun transcodeLeavesOutBlankOptionalValues() {
        // A blank string, an empty string, zero and a negative number all count as unset and are
        // omitted.
        val url = StreamUrlFactory.transcode(
            "http://pms", "42", "tok", "client",
            videoResolution = " ", maxVideoBitrate = 0, videoCodec = "", audioCodec = "", maxAudioChannels = -1,
        )
        for (name in listOf("videoResolution", "maxVideoBitrate", "videoCodec", "audioCodec", "maxAudioChannels")) {
            assertFalse("$name=" in url, name)
        }
        assertTrue(
            StreamUrlFactory.transcode("http://pms", "42", "tok", "client", videoResolution = "1920x1080")
                .endsWith("&videoResolution=1920x1080"),
        )
    }

    @Test
    fun transcodeEncodesTheProfileExtraAsOneValue() {
        // The whole profile rule is one encoded value, with "(", "=", "&" and "," escaped, so the
        // server receives a single parameter. Either directStream or hevcOutput adds it.
        val extra = "&X-Plex-Client-Profile-Extra=append-transcode-target-codec%28type%3DvideoProfile" +
            "%26context%3Dstreaming%26protocol%3Dhls%26videoCodec%3Dh264%2Chevc%29"
        assertTrue(transcode(directStream = true).endsWith(extra))
        assertTrue(transcode(hevcOutput = true).endsWith(extra))
    }

    @Test
    fun transcodeStartsANewSessionEachCall() {
        val session = Regex("session=([^&]+)")
        val first = StreamUrlFactory.transcode("http://pms", "42", "tok", "client")
        val second = StreamUrlFactory.transcode("http://pms", "42", "tok", "client")
        // Two calls without an explicit session must produce different session values.
        assertNotEquals(session.find(first)!!.groupValues[1], session.find(second)!!.groupValues[1])
    }
}
