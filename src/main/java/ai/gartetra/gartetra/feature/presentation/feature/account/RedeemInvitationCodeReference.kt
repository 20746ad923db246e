/*
 * Starts redeeming the entered invitation code, but only when the code is non-empty.
 */
package ai.gartetra.gartetra.feature.presentation.feature.account

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class RedeemInvitationCodeReference(
    private val viewModel: InvitationCodeRegistrationViewModel,
) : () -> Unit {
    override fun invoke() {
        if (viewModel.invitationCode.value.isNotEmpty()) {
            // The launch runs in viewModelScope, so the redemption is cancelled when the view
            // model is cleared.
            viewModel.viewModelScope.launch { RedeemInvitationCodeCoroutine(viewModel)() }
        }
    }
}
