/*
 * Redeems the entered invitation code through the campaigns repository and turns the result into
 * loading changes and one-shot screen actions.
 */
package ai.gartetra.gartetra.feature.presentation.feature.account

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.domain.model.campaign.CampaignCode
import android.app.Application
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

fun InvitationCodeRegistrationViewModel.redeemInvitationCode() {
    viewModelScope.launch {
        // The code is read once when the coroutine starts, and onStart sets loading before the
        // repository flow runs.
        campaignsRepository.redeemCampaign(CampaignCode(invitationCode.value))
            .onStart {
                isLoading.value = true
            }
            .catch { error ->
                isLoading.value = false
                // If an error maps to no message, loading is cleared but no action reaches the
                // screen.
                toErrorMessage(error)?.let { message ->
                    eventChannel.emit(InvitationCodeRegistrationViewModel.InvitationCodeAction.ErrorAction(message))
                }
            }
            .collect {
                isLoading.value = false
                // Each emitted value counts as success, so the field is cleared.
                invitationCode.value = ""
                val message =
                    getApplication<Application>().getString(R.string.invitation_code_redeem_success_message)
                eventChannel.emit(InvitationCodeRegistrationViewModel.InvitationCodeAction.SubmitAction(code = message))
            }
    }
}
