/*
 * Builds URL strings a player can open from a Plex server address, media keys and an access token.
 * direct adds the token to a media part path, and transcode builds an HLS start URL for the
 * universal transcoder from a list of query parameters. Both use enc for form-encoding. Nothing is
 * stored between calls, and each transcode call without a session gets a new random one.
 */
package tv.soldefen.player

import java.net.URLEncoder
import java.util.UUID

// Builds playable stream URLs for a Plex server.
object StreamUrlFactory {

    fun direct(serverUri: String, partKey: String, token: String): String {
        val path = if (partKey.startsWith("http")) partKey else serverUri.trimEnd('/') + partKey
        // If the path already has a query string, the token is added with '&' instead of starting
        // a second '?'.
        val sep = if (path.contains("?")) "&" else "?"
        return "$path${sep}X-Plex-Token=${enc(token)}"
    }

    /**
     * HLS universal transcoder URL.
     *
     * `subtitleStreamId` = 0 turns subtitles off; null leaves the default.
     * Blank or missing optional values are not sent.
     */
    fun transcode(
        serverUri: String,
        ratingKey: String,
        token: String,
        clientId: String,
        session: String = UUID.randomUUID().toString(),
        audioStreamId: Int? = null,
        subtitleStreamId: Int? = null,
        mediaIndex: Int = 0,
        videoResolution: String? = null,
        maxVideoBitrate: Int? = null,
        videoCodec: String? = null,
        audioCodec: String? = null,
        directStream: Boolean = false,
        burnSubtitles: Boolean = false,
        hevcOutput: Boolean = false,
        maxAudioChannels: Int? = null,
        audioBoost: Int = 100,
        platform: String = "Windows",
    ): String {
        val base = serverUri.trimEnd('/') + "/video/:/transcode/universal/start.m3u8"
        val params = mutableListOf(
            "path=" + enc("/library/metadata/$ratingKey"),
            "mediaIndex=$mediaIndex",
            "partIndex=0",
            "protocol=hls",
            "directPlay=0",
            "directStream=" + (if (directStream) 1 else 0),
            "fastSeek=1",
            "session=" + enc(session),
            "X-Plex-Session-Identifier=" + enc(session),
            "X-Plex-Platform=" + enc(platform),
            "X-Plex-Product=Soldefen",
            "X-Plex-Client-Identifier=" + enc(clientId),
            "X-Plex-Token=" + enc(token),
        )
        // Null, zero or negative audio IDs are left out, so the server's choice stands.
        if (audioStreamId != null && audioStreamId > 0) params += "audioStreamID=$audioStreamId"
        subtitleStreamId?.let { params += "subtitleStreamID=$it" }
        // A zero ID sends both subtitleStreamID=0 and subtitles=none.
        if (subtitleStreamId == 0) params += "subtitles=none"
        // Burning is requested only with a positive subtitle ID, so burnSubtitles has no effect
        // when subtitles are off or left at the default.
        if (burnSubtitles && subtitleStreamId != null && subtitleStreamId > 0) {
            params += "subtitles=burn"
        }
        if (!videoResolution.isNullOrBlank()) params += "videoResolution=" + enc(videoResolution)
        if (maxVideoBitrate != null && maxVideoBitrate > 0) params += "maxVideoBitrate=$maxVideoBitrate"
        if (!videoCodec.isNullOrBlank()) params += "videoCodec=${enc(videoCodec)}"
        if (!audioCodec.isNullOrBlank()) params += "audioCodec=${enc(audioCodec)}"
        if (maxAudioChannels != null && maxAudioChannels > 0) params += "maxAudioChannels=$maxAudioChannels"
        // 100 is unity gain and is not sent.
        if (audioBoost > 100) params += "audioBoost=$audioBoost"

        // Client profile additions, joined with '+'.
        val extras = mutableListOf<String>()
        if (directStream || hevcOutput) {
            extras += "append-transcode-target-codec(type=videoProfile&context=streaming&protocol=hls&videoCodec=h264,hevc)"
        }
        if (extras.isNotEmpty()) {
            // enc turns each '+' separator into "%2B".
            params += "X-Plex-Client-Profile-Extra=" + enc(extras.joinToString("+"))
        }
        // Parameters keep their insertion order.
        return base + "?" + params.joinToString("&")
    }

    /**
     * URLEncoder form-encoding turns spaces into '+' and reserved characters into %XX escapes.
     */
    private fun enc(value: String): String =
        URLEncoder.encode(value, "UTF-8")
}
