package ai.gartetra.gartetra.feature.presentation.voice

import ai.gartetra.gartetra.domain.model.VoiceSettingMethod
import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.account.AccountType
import ai.gartetra.gartetra.domain.model.voice.Voice
import ai.gartetra.gartetra.feature.presentation.voice.BaseVoiceViewModel.AccountInfo
import exception.AirFriendException
import java.io.File
import kotlinx.coroutines.CoroutineScope
import resource.Resource

/**
 * 録音の開始・停止。停止した時 (または録音が時間切れになった時) は録音したファイルをアップロードする。
 */
internal class RecordingController(
    private val isStart: Boolean,
    private val viewModel: VoiceConfigurationViewModel,
    private val accountInfo: AccountInfo,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (isStart) {
            // The callback runs when the recorder finishes by itself. It clears isRecording and
            // then uploads the file it is given.
            viewModel.voiceRecorder.start { file: File ->
                viewModel._uiState.value = viewModel.uiState.value.copy(isRecording = false)
                viewModel.executeUpload(accountInfo.accountId, accountInfo.accountType, accountInfo.accountLanguage, file)
            }
        } else {
            // On a manual stop, the file returned by stop() is uploaded.
            val file = viewModel.voiceRecorder.stop()
            viewModel.executeUpload(accountInfo.accountId, accountInfo.accountType, accountInfo.accountLanguage, file)
        }
    }
}

/**
 * 声の決定 (バックエンドへの保存) の結果。成功したら決めた声をイベントで知らせ、設定中の声を読み直して最初の画面に戻る。
 */
internal class VoiceDecisionFlow(
    private val method: VoiceSettingMethod,
    private val viewModel: VoiceConfigurationViewModel,
    private val accountId: AccountId,
    private val accountType: AccountType,
) : suspend (Resource<Boolean>) -> Unit {
    override suspend fun invoke(resource: Resource<Boolean>) {
        val state = viewModel.uiState.value
        when (resource) {
            is Resource.Loading -> viewModel._uiState.value = state.copy(isProgress = true)
            is Resource.Success -> {
                val voice = when (method) {
                    // For follow, the voice is built from the selected following candidate. Every
                    // other method uses selectedCandidate. Either may be null, and then no
                    // VoiceEvent is sent.
                    VoiceSettingMethod.follow -> state.followingSelectedCandidate?.let { Voice(it.speakerId, it.fileUrl) }
                    else -> state.selectedCandidate
                }
                viewModel._uiState.value = state.copy(isProgress = false)
                if (voice != null) viewModel.events.emit(VoiceConfigurationViewModel.UiEvent.VoiceEvent(voice))
                // showRoot runs before getVoice(true, ...) reloads the voice that is set.
                viewModel.showRoot()
                viewModel.getVoice(true, accountId, accountType)
            }
            is Resource.Failure -> {
                viewModel._uiState.value = state.copy(isProgress = false)
                viewModel.errorMessage(resource.throwable)?.let {
                    viewModel.events.emit(VoiceConfigurationViewModel.UiEvent.MessageEvent(it))
                }
                // On a WebSocket error, the failing screen is remembered so the work can be redone
                // when the connection recovers.
                if (resource.throwable is AirFriendException.WebSocketError) {
                    // Copies the current state rather than the earlier snapshot, so the isProgress
                    // = false set above is kept.
                    viewModel._uiState.value = viewModel.uiState.value.copy(webSocketRecoveringType = state.voiceConfigurationType)
                }
            }
        }
    }
}
