package ai.gartetra.gartetra.feature.presentation.feature.chat

/**
 * Launched from the chat view; awaits the suspending call on the nested state.
 */
class ChatLoadEffect(
    private val chatState: t4.f1_2,
) {
    suspend fun run() {
        // Returns only when the nested suspending call completes.
        chatState.a.c()
    }
}
