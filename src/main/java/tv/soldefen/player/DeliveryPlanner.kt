package tv.soldefen.player

/**
 * Décide entre lecture directe et transcodage selon le lecteur choisi, le moteur,
 * les codecs du média et les décodeurs de l'appareil.
 *
 * [deviceDecodes] indique si l'appareil décode un codec et [ffmpegPresent] si le
 * décodage logiciel ffmpeg est disponible.
 */
object DeliveryPlanner {

    fun choose(
        engine: Engine,
        player: PlayerKind,
        videoCodec: String?,
        audioCodec: String?,
        deviceDecodes: (String) -> Boolean,
        ffmpegPresent: Boolean,
    ): DeliveryChoice {
        // mpv always gets direct play, whatever the codecs, engine or ffmpeg.
        if (player == PlayerKind.MPV) return DeliveryChoice(Delivery.DIRECT, "mpv : lecture directe")

        // Décodage logiciel ffmpeg possible seulement avec le moteur TV.
        val software = ffmpegPresent && engine == Engine.TV
        val videoOk = canPlay(videoCodec, deviceDecodes, software)
        val audioOk = canPlay(audioCodec, deviceDecodes, software)
        // Both tracks must pass; either one failing gives TRANSCODE.
        return if (videoOk && audioOk) {
            DeliveryChoice(Delivery.DIRECT, "ExoPlayer : lecture directe")
        } else {
            DeliveryChoice(Delivery.TRANSCODE, "ExoPlayer ne décode pas ce codec : transcodage")
        }
    }

    private fun canPlay(codec: String?, deviceDecodes: (String) -> Boolean, software: Boolean): Boolean {
        if (codec.isNullOrBlank()) return true // inconnu : on tente la lecture directe
        if (deviceDecodes(codec)) return true // l'appareil décode ce codec
        // Codecs missing from the registry transcode; listed ones play only with software decoding
        // and softwareFree.
        val entry = CodecRegistry.find(codec) ?: return false
        return software && entry.softwareFree
    }
}
