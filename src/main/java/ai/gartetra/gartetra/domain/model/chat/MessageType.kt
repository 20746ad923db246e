/*
 * Lists the kinds of message and splits each one, by the words in its name, into a chat side and a
 * latest-message category.
 */
package ai.gartetra.gartetra.domain.model.chat

enum class MessageType {
    user_text,
    user_image,
    user_call,
    ai_text_voice,
    ai_text,
    ai_image,
    ai_call,
    ai_ng_text,
    ai_ng_call,
    call;

    /**
     * Matching is case-sensitive and runs in order. For example, ai_text_voice matches "text"
     * first and gives (ai, text), ai_ng_call gives (ai, call), and plain call gives (null, call).
     */
    fun transform(): Pair<ChatType?, LatestMessageType?> {
        val chatType: ChatType? = when {
            this.name.contains("user", false) -> ChatType.user
            this.name.contains("ai", false) -> ChatType.ai
            else -> null
        }

        val latestMessageType: LatestMessageType? =
            when {
                this.name.contains("text", false) -> LatestMessageType.text
                this.name.contains("image", false) -> LatestMessageType.image
                this.name.contains("call", false) -> LatestMessageType.call
                else -> null
            }

        return Pair(chatType, latestMessageType)
    }
}
