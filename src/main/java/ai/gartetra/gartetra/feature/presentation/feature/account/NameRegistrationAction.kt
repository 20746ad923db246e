/*
 * Emits a message event holding the name on mutableMessages. It makes no request and leaves UI
 * state unchanged.
 */
package ai.gartetra.gartetra.feature.presentation.feature.account

class NameRegistrationAction(
    private val viewModel: AccountRegistrationViewModel,
    private val name: String,
) {
    suspend operator fun invoke() {
        viewModel.mutableMessages.emit(
            AccountRegistrationViewModel.UiEvent.MessageEvent(name),
        )
    }
}
