/*
 * Applies one Resource of string-keyed conversation model lists to the view model: Loading does
 * nothing, Success updates the UI state, Failure may emit an ErrorEvent, and any other case
 * returns with no change.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.ai

import ai.gartetra.gartetra.domain.model.AccountLanguage
import resource.Resource
import logging.AppLog

internal class FetchConversationModelsCoroutine(
    private val viewModel: AIProfileViewModel,
    private val language: AccountLanguage,
) {
    suspend operator fun invoke(future: Resource<Map<String, List<AIConversationModel>>>) {
        // Logs every incoming resource, Loading included, before any branch is taken.
        AppLog.info("fetchConversationModels. future = $future")
        if (future is Resource.Loading) {
            return
        }

        if (future is Resource.Success) {
            val map = (future as Resource.Success<Map<String, List<AIConversationModel>>>).value
            // Keeps all models and selects the ones for the account's language
            viewModel.mutableUiState.value =
                viewModel.uiState.value.copy(
                    conversationModels = map,
                    languageConversationModels = map.get(language.name)
                )
            return
        }

        if (future is Resource.Failure) {
            // getErrorMessage can return null; then no event is emitted and the state stays as it
            // was.
            viewModel.getErrorMessage((future as Resource.Failure).error)
                ?.let { errorMessage ->
                    viewModel.uiEvents.emit(AIProfileViewModel.UiEvent.ErrorEvent(errorMessage))
                }
            return
        }
    }
}
