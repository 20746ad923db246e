/*
 * Pairs a list of fetched messages with the previousLength and nextLength counts.
 */
package ai.gartetra.gartetra.domain.model.chat

data class FetchMessage(
    val messageModels: List<MessageModel>,
    val previousLength: Int,
    val nextLength: Int
)
