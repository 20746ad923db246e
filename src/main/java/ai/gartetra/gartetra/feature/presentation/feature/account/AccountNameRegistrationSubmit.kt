/*
 * Forwards the form string unchanged as the text of a MessageEvent on the view model's
 * mutableMessages.
 */
package ai.gartetra.gartetra.feature.presentation.feature.account

suspend fun AccountNameRegistrationSubmit(viewModel: AccountRegistrationViewModel, form: String) {
    viewModel.mutableMessages.emit(
                AccountRegistrationViewModel.UiEvent.MessageEvent(
                    message = form
                )
            )
}
