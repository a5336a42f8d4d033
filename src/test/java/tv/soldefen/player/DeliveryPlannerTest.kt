/*
 * Checks DeliveryPlanner.choose across combinations of engine, player, codecs and FFmpeg, on a
 * device that decodes only h264 and aac. Each expected result pairs a delivery with its exact
 * reason text, so rewording a message breaks these tests.
 */
package tv.soldefen.player

import kotlin.test.Test
import kotlin.test.assertEquals

class DeliveryPlannerTest {

    private val direct = DeliveryChoice(Delivery.DIRECT, "ExoPlayer : lecture directe")
    private val transcode = DeliveryChoice(Delivery.TRANSCODE, "ExoPlayer ne décode pas ce codec : transcodage")
    private val device = setOf("h264", "aac")

    /**
     * The defaults are the TV engine, ExoPlayer and FFmpeg present, so each test overrides only
     * what it varies.
     */
    private fun choose(
        video: String?,
        audio: String?,
        engine: Engine = Engine.TV,
        player: PlayerKind = PlayerKind.EXO,
        ffmpeg: Boolean = true,
    ) = DeliveryPlanner.choose(engine, player, video, audio, device::contains, ffmpeg)

    @Test
    fun exoPlaysDirectWhenTheDeviceDecodesBothTracks() {
        assertEquals(direct, choose("h264", "aac", ffmpeg = false))
    }

    @Test
    fun mpvAlwaysPlaysDirect() {
        assertEquals(
            DeliveryChoice(Delivery.DIRECT, "mpv : lecture directe"),
            choose("hevc", "truehd", Engine.SERVER, PlayerKind.MPV, ffmpeg = false),
        )
    }

    @Test
    fun missingCodecCountsAsPlayable() {
        // A null video codec and a blank audio codec both pass as playable.
        assertEquals(direct, choose(null, " ", ffmpeg = false))
    }

    @Test
    fun softwareDecodingNeedsFfmpegTheTvEngineAndAFreeCodec() {
        // The device decodes neither vp9 nor opus, so direct play here rests on software decoding.
        // Dropping either the TV engine or FFmpeg forces a transcode.
        assertEquals(direct, choose("vp9", "opus"))
        assertEquals(transcode, choose("vp9", "opus", engine = Engine.SERVER))
        assertEquals(transcode, choose("vp9", "opus", ffmpeg = false))
        // The last two fail on one track only, audio then video: either one is enough to transcode.
        assertEquals(transcode, choose("h264", "ac3"))
        assertEquals(transcode, choose("xyz", "aac"))
    }
}
