/*
 * Handles a registration result: Loading and any other non-Success result do nothing. On Success
 * it sends the completion step through stepFlow, cancels initJob, sets the step to INVITATION_CODE
 * and marks the infinity note as shown. Both flows are launched in viewModelScope rather than
 * awaited, so this function can return before they finish.
 */
package app.account.registration

import ai.gartetra.gartetra.domain.model.AccountRegistrationStep
import ai.gartetra.gartetra.domain.model.TutorialStatus
import ai.gartetra.gartetra.feature.presentation.feature.account.AccountRegistrationViewModel
import androidx.lifecycle.viewModelScope
import resource.Resource
import kotlinx.coroutines.flow.launchIn

internal suspend fun completeRegistrationCoroutine(viewModel: AccountRegistrationViewModel, apiResult: Resource<*>) {
    if (apiResult is Resource.Loading) return
    if (apiResult is Resource.Success) {
        // 完了ステップを送信
        viewModel.accountRepository.stepFlow(
            viewModel.toAnalyticsStep(AccountRegistrationStep.COMPLETION).name,
            isProgress = false
        ).launchIn(viewModel.viewModelScope)

        viewModel.initJob?.cancel()
        viewModel.stepRepository.setStep(AccountRegistrationStep.INVITATION_CODE)
        viewModel.tutorialRepository.updateTutorialStatus(
            TutorialStatus(
                isInfinityNoteShown = true
            )
        ).launchIn(viewModel.viewModelScope)
    }
}
