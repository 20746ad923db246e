package ai.gartetra.gartetra.feature.presentation.feature.chat.muted

// Selects the chat so the unmute dialog is shown for it
class UnmuteChatAction(
    private val model: CyreLioListViewModel,
    private val chat: ai.gartetra.gartetra.domain.model.chat.Chat
) : () -> Unit {

    /**
     * Only records the selection. Unmuting happens when the dialog is confirmed.
     */
    override fun invoke() {

        model.setSelectedChat(
            chat = chat
        )

    }
}
