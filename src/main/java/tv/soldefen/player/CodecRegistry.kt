/*
 * Maps codec names to a fixed table of known codecs, each tagged with its kind and whether ffmpeg
 * can decode it in software; DeliveryPlanner uses that flag once the device's own decoders refuse
 * a codec.
 */
package tv.soldefen.player

/** Référentiel des codecs vidéo, audio et sous-titres connus. */
object CodecRegistry {
    val entries: List<CodecEntry> = listOf(
        // video
        CodecEntry("h264", "video", false),
        CodecEntry("hevc", "video", false),
        CodecEntry("mpeg2video", "video", false),
        CodecEntry("mpeg4", "video", false),
        CodecEntry("vp8", "video", true),
        CodecEntry("vp9", "video", true),
        CodecEntry("av1", "video", true),
        CodecEntry("vc1", "video", false),
        // audio
        CodecEntry("aac", "audio", true),
        CodecEntry("mp3", "audio", true),
        CodecEntry("opus", "audio", true),
        CodecEntry("vorbis", "audio", true),
        CodecEntry("flac", "audio", true),
        CodecEntry("pcm", "audio", true),
        CodecEntry("ac3", "audio", false),
        CodecEntry("eac3", "audio", false),
        CodecEntry("dts", "audio", false),
        CodecEntry("truehd", "audio", false),
        // sous-titres
        CodecEntry("subrip", "text", true),
        CodecEntry("ass", "text", true),
        CodecEntry("pgs", "text", false),
        CodecEntry("vobsub", "text", false),
    )

    fun find(codec: String?): CodecEntry? {
        val key = codec?.lowercase() ?: return null
        // Matching is case-insensitive and accepts any name beginning with a known id, taking the
        // first hit in list order: "PCM_S16LE" becomes "pcm_s16le" and resolves to the pcm entry.
        return entries.firstOrNull { it.id == key || key.startsWith(it.id) }
    }
}
