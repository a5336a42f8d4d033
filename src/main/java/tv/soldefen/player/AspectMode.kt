package tv.soldefen.player

/** Modes d'affichage du rapport d'aspect. */
enum class AspectMode { AUTO, R16_9, R4_3, FULL, STRETCH }
