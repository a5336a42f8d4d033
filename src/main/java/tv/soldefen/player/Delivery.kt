package tv.soldefen.player

/** Mode de diffusion retenu pour la lecture. */
enum class Delivery { DIRECT, TRANSCODE }
