/*
 * Starts deleting the account's voice and passes each response to deleteVoiceCoroutine, collected
 * on the view model scope.
 */
package ai.gartetra.gartetra.feature.presentation.voice

import androidx.compose.runtime.MutableState
import androidx.lifecycle.h0_2
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class StartVoiceCollectionAction(
    private val savedStateHandle: h0_2,
    private val viewModel: VoiceConfigurationViewModel,
    private val loading: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // Nothing is launched when the saved state yields no account info or a request is already
        // loading.
        savedStateHandle.toAccountInfo()?.let { accountInfo ->
            if (!viewModel.state.value.isLoading) {
                viewModel.deleteVoiceUseCase
                    .invoke(
                        accountId = accountInfo.accountId,
                        accountType = accountInfo.accountType
                    )
                    .onEach { response ->
                        deleteVoiceCoroutine(viewModel = viewModel, response = response)
                    }.launchIn(scope = viewModel.viewModelScope)
            }
        }
        // The loading flag is cleared in every case, whether or not a deletion was started.
        loading.value = false
    }
}
