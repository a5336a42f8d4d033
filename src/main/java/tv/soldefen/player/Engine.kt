package tv.soldefen.player

/**
 * Moteur de traitement : côté serveur ou côté TV. Seul le moteur TV permet le
 * décodage logiciel ffmpeg (cf. [DeliveryPlanner]).
 */
enum class Engine {
    /**
     * SERVER never enables ffmpeg software decoding, even when ffmpeg is present.
     */
    SERVER,
    TV,
}
