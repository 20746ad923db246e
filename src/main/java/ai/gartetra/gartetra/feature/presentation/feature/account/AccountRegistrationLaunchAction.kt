package ai.gartetra.gartetra.feature.presentation.feature.account

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.account.registration.invitationCodeRedeemCoroutine

class AccountRegistrationLaunchAction(
    private val viewModel: AccountRegistrationViewModel,
) : () -> Unit {
    override fun invoke() {
        // Taps are ignored while isProgress is set, so a request already running gets no second
        // redemption.
        if (viewModel.uiState.value.isProgress) return
        viewModel.viewModelScope.launch { invitationCodeRedeemCoroutine(viewModel) }
    }
}
