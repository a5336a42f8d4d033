package tv.soldefen.player

/** Codec connu : identifiant, type (video / audio / text) et décodabilité logicielle via ffmpeg. */
data class CodecEntry(val id: String, val kind: String, val softwareFree: Boolean)
