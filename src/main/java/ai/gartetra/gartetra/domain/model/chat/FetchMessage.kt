package ai.gartetra.gartetra.domain.model.chat

data class FetchMessage(
    val list: List<MessageModel>,
    val backwardSize: Int,
    val forwardSize: Int
)
