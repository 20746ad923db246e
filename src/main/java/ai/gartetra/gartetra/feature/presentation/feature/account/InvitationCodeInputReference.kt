/*
 * Stores each string it is called with in the view model's invitationCode, replacing the previous
 * value.
 */
package ai.gartetra.gartetra.feature.presentation.feature.account

class InvitationCodeInputReference(
    private val viewModel: InvitationCodeRegistrationViewModel,
) : (String) -> Unit {
    override fun invoke(value: String) {
        viewModel.invitationCode.value = value
    }
}
