package ai.gartetra.gartetra.feature.presentation.feature.chatlist

/** 「完了」: 入力中の AI を作る。 */
internal class CreateDoneAction(
    private val model: CreateAIViewModel,
) : () -> Unit {
    override fun invoke() {
        // It calls createAI directly and does no checks of its own.
        model.createAI()
    }
}
