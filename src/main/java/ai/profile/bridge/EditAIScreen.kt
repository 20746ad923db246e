/*
 * Shows the edit-AI confirm dialog and, when Done is tapped, validates the edited profile before
 * saving it. Fields are checked in a fixed order: name, account name, greeting, bio, web site,
 * prompt. The first failure launches its own error emitter in the view model scope and stops
 * there, so each tap reports at most one error. When every check passes and an AI is loaded, the
 * flow from UpdateAIExecutor is collected in the view model scope. Its errors go to
 * UpdateAIErrorHandler2 and each emitted value goes to SaveButtonClickedCollector.
 */
package ai.profile.bridge

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.AIProfileViewModel
import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.SaveButtonClickedCollector
import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.SaveCharacterErrorEmitter
import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.SaveLengthErrorEmitter
import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.SaveLengthErrorEmitter2
import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.SaveNameTooLongEmitter
import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.SaveTooLongEmitter
import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.SaveUrlErrorEmitter
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewModelScope
import app.privacy.showConfirmDialog
import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.AIProfileState
import app.usecase.ai.UpdateAIErrorHandler2
import app.usecase.ai.UpdateAIExecutor
import validation.ValidationResult
import validation.ValidationUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class EditAIScreen(private val viewModel: AIProfileViewModel,
                   private val scope: CoroutineScope,
                   ) {
    @Composable
    operator fun invoke() {
        // Labels are resolved here because stringResource must be called during composition, not
        // from inside the dialog callbacks.
        val close = stringResource(R.string.Close)
        val editAi = stringResource(R.string.Edit_AI)
        val done = stringResource(R.string.Done)
        // A prompt error only disables Done when the selected model supports prompts; a missing
        // editAI or model counts as no prompt support.
        val uiState = viewModel.uiState.value
        // "Done" is disabled while a check is pending or any field still shows an error
        val enabled = !uiState.needAccountNameCheck &&
                uiState.nameErrorMessage.isNullOrEmpty() &&
                uiState.accountNameErrorMessage.isNullOrEmpty() &&
                uiState.bioErrorMessage.isNullOrEmpty() &&
                uiState.webSiteErrorMessage.isNullOrEmpty() &&
                !(uiState.editAI?.selectedConversationModel?.isPromptAvailable == true &&
                        !uiState.promptErrorMessage.isNullOrEmpty())
        // onBack returns the profile to MAIN without saving; onAction reads editAI from the view
        // model when tapped, not from the uiState captured at composition.
        showConfirmDialog(cancelLabel = close, title = editAi, okLabel = done, enabled = enabled,
            onBack = { viewModel.changeProfileState(AIProfileState.MAIN) },
            onAction = {
                val editAI = viewModel.uiState.value.editAI
                if (editAI != null) {
                    val name = editAI.name
                    // Name must be 1 to 50 characters: an empty name gives TOO_SHORT and a
                    // 51-character name gives TOO_LONG.
                    val nameResult = if (name.length < 1) {
                        ValidationResult.TOO_SHORT
                    } else if (name.length > 50) {
                        ValidationResult.TOO_LONG
                    } else {
                        ValidationResult.SUCCESS
                    }
                    // Each failed check launches its emitter and returns from onAction, so later
                    // fields are skipped and nothing is saved.
                    if (nameResult != ValidationResult.SUCCESS) {
                        viewModel.viewModelScope.launch { SaveNameTooLongEmitter(nameResult, viewModel).emit() }
                        return@showConfirmDialog
                    }
                    // Account-name rules come from ValidationUtils; any non-SUCCESS result is
                    // passed on unchanged.
                    val accountNameResult = ValidationUtils.validateAccountName(editAI.accountName)
                    if (accountNameResult != ValidationResult.SUCCESS) {
                        viewModel.viewModelScope.launch { SaveCharacterErrorEmitter(accountNameResult, viewModel).emit() }
                        return@showConfirmDialog
                    }
                    val greeting = editAI.greeting
                    // Greeting must be 3 to 500 characters; for example "Hi" (2 characters) is
                    // TOO_SHORT.
                    val greetingResult = if (greeting.length < 3) {
                        ValidationResult.TOO_SHORT
                    } else if (greeting.length > 500) {
                        ValidationResult.TOO_LONG
                    } else {
                        ValidationResult.SUCCESS
                    }
                    if (greetingResult != ValidationResult.SUCCESS) {
                        viewModel.viewModelScope.launch { SaveLengthErrorEmitter(greetingResult, viewModel).emit() }
                        return@showConfirmDialog
                    }
                    val bio = editAI.bio
                    // Bio has only an upper limit: an empty bio passes, while 1001 characters
                    // gives TOO_LONG.
                    val bioResult = if (bio.length > 1000) {
                        ValidationResult.TOO_LONG
                    } else {
                        ValidationResult.SUCCESS
                    }
                    if (bioResult != ValidationResult.SUCCESS) {
                        viewModel.viewModelScope.launch { SaveLengthErrorEmitter2(bioResult, viewModel).emit() }
                        return@showConfirmDialog
                    }
                    val webSiteResult = ValidationUtils.validateUrl(editAI.webSite)
                    if (webSiteResult != ValidationResult.SUCCESS) {
                        viewModel.viewModelScope.launch { SaveUrlErrorEmitter(webSiteResult, viewModel).emit() }
                        return@showConfirmDialog
                    }
                    val prompt = editAI.prompt
                    // A null prompt is checked as an empty string, and any rejection by
                    // isValidPrompt is reported as TOO_LONG.
                    val promptValid = ValidationUtils.isValidPrompt(prompt ?: "")
                    val promptResult = if (promptValid) {
                        ValidationResult.SUCCESS
                    } else {
                        ValidationResult.TOO_LONG
                    }
                    if (promptResult != ValidationResult.SUCCESS) {
                        viewModel.viewModelScope.launch { SaveTooLongEmitter(promptResult, viewModel).emit() }
                        return@showConfirmDialog
                    }
                    // The save runs only when the loaded AI is present in UI state.
                    val artificialIntelligence = viewModel.uiState.value.artificialIntelligence
                    if (artificialIntelligence != null) {
                        // Invoking the executor returns a flow. catch passes upstream errors to
                        // UpdateAIErrorHandler2 with the flow collector as receiver, and launchIn
                        // ties collection to the view model's lifetime rather than to composition.
                        UpdateAIExecutor(viewModel.accountRepository, editAI.name,
                            editAI.accountName, editAI.bio, editAI.webSite,
                            editAI.editIcon, artificialIntelligence, editAI.greeting,
                            // the prompt is only sent when the selected model supports one
                            if (editAI.selectedConversationModel.isPromptAvailable) editAI.prompt else null,
                            editAI.selectedCategories, editAI.selectedConversationModel.id,
                            editAI.isPrivate)()
                            .catch { UpdateAIErrorHandler2(viewModel.accountRepository)(this, it) }
                            .onEach { SaveButtonClickedCollector(viewModel).emit(it) }
                            .launchIn(viewModel.viewModelScope)
                    }
                } else {
                    // A null editAI is recorded to Crashlytics instead of throwing, and the tap
                    // has no other effect.
                    FirebaseCrashlytics.getInstance().recordException(IllegalArgumentException("edit ai not found."))
                }
            })
    }
}
