/*
 * When invoked with a signed-in user present, builds a flow chain over the invite repository and
 * launches it in the view model's scope.
 */
package app.account.registration

import ai.gartetra.gartetra.feature.presentation.feature.account.AccountRegistrationViewModel
import androidx.lifecycle.viewModelScope
import app.flow.util.ApiResultFactory
import flow.CatchFlow
import flow.CollectFlow
import flow.Flow2
import invite.CatchInviteErrorCoroutine
import invite.InviteCoroutine

class SignedInUserFlowLambda(
    private val viewModel: AccountRegistrationViewModel
) : Function0<Unit> {
    override fun invoke() {
        // Reads the user once; when it is null, nothing is launched.
        val signedInUser = viewModel.uiState.value.signedInUser
        if (signedInUser != null) {
            // Built inside-out: InviteCoroutine with the user goes into Flow2, that and
            // CatchInviteErrorCoroutine into CatchFlow, then CollectFlow with
            // CompleteRegistrationCoroutine.
            ApiResultFactory.launchIn(
                CollectFlow(
                    CompleteRegistrationCoroutine(viewModel, null),
                    CatchFlow(
                        Flow2(
                            InviteCoroutine(this.viewModel.inviteRepository, signedInUser, null)
                        ),
                        CatchInviteErrorCoroutine(this.viewModel.inviteRepository, null)
                    )
                ),
                this.viewModel.viewModelScope
            )
        }
    }
}
