package actions

import ai.gartetra.gartetra.feature.presentation.feature.authentication.SignViewModel
import androidx.compose.ui.focus.FocusManager

class ResendVerificationEmailAction(
    private val viewModel: SignViewModel,
    private val focusManager: FocusManager,
) : () -> Unit {
    override fun invoke() {
        // Focus is force-cleared before the resend, even if a field would keep it.
        focusManager.clearFocus(true)
        viewModel.retry()
    }
}
