package app.call

/**
 * This contains the current message and who is saying it.
 */
data class CurrentMessage(
    val speaker: String,
    val message: String,
    val isEndOfSentence: Boolean
)
