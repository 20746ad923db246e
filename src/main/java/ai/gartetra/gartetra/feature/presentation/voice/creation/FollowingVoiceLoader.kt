package ai.gartetra.gartetra.feature.presentation.voice.creation

import ai.gartetra.gartetra.domain.model.account.AccountWithVoiceId
import ai.gartetra.gartetra.domain.model.voice.FollowingVoice
import exception.AirFriendException
import resource.Resource

/**
 * フォロー中のアカウントの声の読み込み結果を画面の状態にする。[isFresh] なら一覧を置き換え、そうでなければ後ろに足す。
 */
internal class FollowingVoiceLoader(
    private val viewModel: VoiceConfigurationOnCreationViewModel,
    private val isFresh: Boolean,
) : suspend (Resource<Pair<List<AccountWithVoiceId>, String>>) -> Unit {

    override suspend fun invoke(resource: Resource<Pair<List<AccountWithVoiceId>, String>>) {
        val state = viewModel.uiStateFlow.value
        when (resource) {
            is Resource.Loading -> {
                // A fresh load shows the full progress indicator. A next page shows only the
                // paging indicator.
                viewModel._uiState.value = state.copy(isFollowingProgress = isFresh, isFollowerPaging = !isFresh)
            }

            is Resource.Success -> {
                val voices = resource.data.first.mapNotNull { account ->
                    val speakerId = account.voiceSpeakerId ?: return@mapNotNull null
                    FollowingVoice(speakerId, account.fileUrl.orEmpty(), account.name, account.iconUrl, account.id, account.type)
                }
                viewModel._uiState.value = state.copy(
                    followingsVoices = if (isFresh) voices else state.followingsVoices.orEmpty() + voices,
                    pagingId = resource.data.second,
                    canFetchFollowingNext = voices.isNotEmpty(),
                    isFollowingProgress = false,
                    isFollowerPaging = false,
                )
            }

            is Resource.Failure -> {
                // On failure, pagingId is cleared and further pages are refused.
                viewModel._uiState.value = state.copy(
                    pagingId = null,
                    canFetchFollowingNext = false,
                    isFollowingProgress = false,
                    isFollowerPaging = false,
                )
                viewModel.errorMessage(resource.throwable)?.let {
                    viewModel._events.emit(VoiceConfigurationOnCreationViewModel.UiEvent.MessageEvent(it))
                }
                if (resource.throwable is AirFriendException.WebSocketError) {
                    // Reads the state again so the cleared progress flags above are kept.
                    viewModel._uiState.value = viewModel.uiStateFlow.value.copy(
                        webSocketRecoveringType = viewModel.uiStateFlow.value.voiceConfigurationType
                    )
                }
            }
        }
    }
}
