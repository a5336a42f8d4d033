package tv.soldefen.player

/** Moteur de lecture : ExoPlayer (par défaut) ou MPV. */
enum class PlayerKind { EXO, MPV }
