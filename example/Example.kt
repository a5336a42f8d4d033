/*
 * Reads the command-line arguments and asks DeliveryPlanner to pick direct play or transcoding for
 * the given video and audio codecs. It prints the planner's reason, then a stream URL built by
 * StreamUrlFactory for that choice. When the engine and player arguments are absent, they fall
 * back to the PlaybackSettings defaults.
 */
package tv.soldefen.player

/**
 * Exemple d'appelant : choisit la diffusion d'un média et affiche son URL.
 *
 * Arguments : URI du serveur, ratingKey, clé de la partie, jeton, codec vidéo, codec audio,
 * puis, au choix, le moteur (TV ou SERVER) et le lecteur (EXO ou MPV).
 */
fun main(args: Array<String>) {
    if (args.size < 6) {
        println("Usage : <uri serveur> <ratingKey> <clé partie> <jeton> <codec vidéo> <codec audio> [TV|SERVER] [EXO|MPV]")
        return
    }
    // Kotlin arrays offer destructuring only up to five components, so the audio codec is read by
    // index.
    val (server, ratingKey, partKey, token, videoCodec) = args
    val audioCodec = args[5]
    val defaults = PlaybackSettings()
    // Enum valueOf is case-sensitive and throws on an unknown name, so "tv" or "Exo" stops the
    // program here.
    val settings = PlaybackSettings(
        engine = args.getOrNull(6)?.let { Engine.valueOf(it) } ?: defaults.engine,
        player = args.getOrNull(7)?.let { PlayerKind.valueOf(it) } ?: defaults.player,
    )
    // Tient lieu de la liste des décodeurs de l'appareil.
    val deviceDecoders = setOf("h264", "aac")
    val choice = DeliveryPlanner.choose(
        settings.engine, settings.player, videoCodec, audioCodec, deviceDecoders::contains, ffmpegPresent = true,
    )
    println(choice.reason)
    println(
        when (choice.delivery) {
            Delivery.DIRECT -> StreamUrlFactory.direct(server, partKey, token)
            // The transcode URL is keyed by ratingKey, while the direct URL needs the part key.
            Delivery.TRANSCODE -> StreamUrlFactory.transcode(
                server, ratingKey, token, clientId = "soldefen-exemple", audioBoost = settings.audioBoost,
            )
        },
    )
}
