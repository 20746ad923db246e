/*
 * Applies one emission of a following-voices page load to the view model's UI state, copying
 * `uiStateFlow.value` and writing the result to `uiState` in every branch. `refresh` decides which
 * loading flag is raised and whether a successful page replaces the current list or is appended to
 * it. Failure clears paging and loading flags, emits a message event, and for a WebSocket error
 * records a retry type. Success also refreshes the selected candidate and records the next page
 * id.
 */
package ai.gartetra.gartetra.feature.presentation.voice.creation

import exception.AirFriendException
import ai.gartetra.gartetra.domain.model.voice.FollowingVoice
import resource.Resource
import logging.AppLog

private suspend fun VoiceConfigurationOnCreationViewModel.fetchFollowingVoices(
    refresh: Boolean,
    it: Resource<Pair<List<FollowingVoice>, String?>>,
) {
    AppLog.log("fetchFollowingVoice. it = $it")
    when (it) {
        is Resource.Loading -> {
            // Only one spinner flag is set: `refresh = true` gives `loadingVoice = true,
            // loadingMoreVoice = false`, and `refresh = false` gives the reverse.
            uiState.value = uiStateFlow.value.copy(
                loadingVoice = if (refresh) true else false,
                loadingMoreVoice = if (!refresh) true else false,
            )
        }
        is Resource.Failure -> {
            // Clearing `followingPageId` and `loadMoreVoice` resets paging state after a failed
            // load.
            uiState.value = uiStateFlow.value.copy(
                followingPageId = null,
                loadMoreVoice = false,
                loadingVoice = false,
                loadingMoreVoice = false,
            )
            // Inside `let`, `it` is the message string; the event is emitted only when
            // `toErrorMessage` returns non-null.
            toErrorMessage(error = it.throwable)?.let {
                events.emit(VoiceConfigurationOnCreationViewModel.UiEvent.MessageEvent(it))
            }
            // Here `it` is the `Resource` again, so the check is on the failure's throwable.
            if (it.throwable is AirFriendException.WebSocketError) {
                uiState.value = uiStateFlow.value.copy(
                    retryVoiceConfigurationType = uiStateFlow.value.changeVoiceConfigurationType,
                )
            }
        }
        is Resource.Success -> {
            val successVoicesList = it.data.first
            val successPageId = it.data.second
            // Look up the currently selected voice in the newly loaded page
            val matched = successVoicesList.firstOrNull { voice ->
                val current = uiStateFlow.value.followingSelectedCandidate
                // With no current selection nothing matches, so `matched` is null.
                current != null && voice.speakerId == current.speakerId
            }
            if (refresh) {
                // A match swaps in the object from the new page for the same speaker; otherwise
                // the previous candidate, possibly null, is kept.
                val selected = matched ?: uiStateFlow.value.followingSelectedCandidate
                // `loadMoreVoice` stays true while pages come back non-empty, and an empty page
                // turns it off.
                uiState.value = uiStateFlow.value.copy(
                    followingSelectedCandidate = selected,
                    followingsVoices = successVoicesList,
                    followingPageId = successPageId,
                    loadMoreVoice = successVoicesList.isNotEmpty(),
                    loadingVoice = false,
                    loadingMoreVoice = false,
                )
            } else {
                val selected = matched ?: uiStateFlow.value.followingSelectedCandidate
                // A null current list counts as empty, so 20 existing voices plus a 10-voice page
                // gives 30, and a first page of 10 gives 10.
                val list = (uiStateFlow.value.followingsVoices ?: listOf()).toMutableList()
                list.addAll(successVoicesList)
                uiState.value = uiStateFlow.value.copy(
                    followingSelectedCandidate = selected,
                    followingsVoices = list,
                    followingPageId = successPageId,
                    loadMoreVoice = successVoicesList.isNotEmpty(),
                    loadingVoice = false,
                    loadingMoreVoice = false,
                )
            }
        }
    }
}
