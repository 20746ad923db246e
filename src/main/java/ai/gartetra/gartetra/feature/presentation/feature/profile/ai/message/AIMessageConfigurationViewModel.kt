/*
 * Runs an AI message-setting update and reports the outcome on a shared flow of MessageResult
 * values. updateMessageConfiguration wraps UpdateAIUseCaseCoroutine in a flow, sends any thrown
 * error to UpdateAIErrorHandler, and passes each emitted item to handleUpdateResult. Error results
 * carry a message, while success results carry the AI and a null message.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.ai.message

import ai.gartetra.gartetra.domain.model.ai.ArtificialIntelligence

import android.app.Application

import androidx.lifecycle.viewModelScope

import app.privacy.BaseViewModel
import app.privacy.ApiErrorMessages

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import app.usecase.ai.AiUseCaseScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import app.usecase.ai.UpdateAIErrorHandler
import app.usecase.ai.UpdateAIUseCaseCoroutine

@HiltViewModel
class AIMessageConfigurationViewModel @Inject constructor(
    private val scope: AiUseCaseScope,
    errorMessageGenerator: ApiErrorMessages,
    application: Application
) : BaseViewModel(errorMessageGenerator, application) {

    /**
     * No replay buffer, so results emitted while nothing collects state are not kept for later
     * collectors.
     */
    internal val mutableState: MutableSharedFlow<MessageResult> = MutableSharedFlow()
    val state: SharedFlow<MessageResult> = mutableState

    fun updateMessageConfiguration(
        hideActions: Boolean? = null, hideEmoticons: Boolean? = null,
        hidePictograms: Boolean? = null, artificialIntelligence: ArtificialIntelligence
    ) {
        // The flow's collector is handed to both the use case and the error handler so either can
        // emit. Each call launches its own collection, so repeated calls can overlap.
        flow { UpdateAIUseCaseCoroutine(scope, hideActions, hideEmoticons, hidePictograms, artificialIntelligence)(this) }
            .catch { UpdateAIErrorHandler(scope)(this, it) }
            .onEach { handleUpdateResult(it) }
            .launchIn(viewModelScope)
    }

    abstract class MessageResult(val message: String?) {
        class ErrorResult(message: String?) : MessageResult(message)

        class SuccessResult(
            val artificialIntelligence: ArtificialIntelligence
        ) : MessageResult(null)
    }

}
