package ai.gartetra.gartetra.domain.model.chat

/**
 * 通話の長さ (時・分・秒)
 */
data class VoiceChatDuration(
    val h: Int,
    val m: Int,
    val s: Int
) {
    /**
     * Hours are shown only when positive: 1h 2m 3s gives "1:02:03", and 0h 5m 7s gives "05:07".
     */
    val formatted: String
        get() = if (h > 0) "%d:%02d:%02d".format(h, m, s) else "%02d:%02d".format(m, s)
}
