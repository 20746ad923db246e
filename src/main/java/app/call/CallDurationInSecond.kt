package app.call

import ai.gartetra.gartetra.domain.model.chat.VoiceChatDuration

/**
 * Can be used to represent duration in second.
 * Provide a default formatted string.
 */
data class CallDurationInSecond(val value: Int = 0) {
    /**
     * Computed once at construction. For example, 3725 gives 1 hour, 2 minutes and 5 seconds.
     */
    val formatted =
        VoiceChatDuration(value / 3600, value % 3600 / 60, value % 3600 % 60).formatted;
}
