package tv.soldefen.player

/** Préférences de lecture. */
data class PlaybackSettings(
    val uiLanguage: String = "fr",
    val audioLanguage: String = "fr",
    val subtitleLanguage: String = "off",
    val aspect: AspectMode = AspectMode.AUTO,
    val engine: Engine = Engine.TV,
    val player: PlayerKind = PlayerKind.EXO,
    val trailerCount: Int = 0,
    val compatMode: String = "auto",
    val compat: Boolean = false,
    val mpvMode: String = "light",
    val formatFix: Boolean = true,
    val compatTitles: Set<String> = emptySet(),
    val audioBoost: Int = 100,
    val convertTitles: Set<String> = emptySet(),
    val boxFullHd: Boolean = false,
    val dvNoSkip: Boolean = false,
    val skipIntro: Boolean = false,
    val skipCredits: Boolean = false,
    val prerollMode: String = "sequential",
    val prerollLocked: Boolean = false,
)
