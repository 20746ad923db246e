/*
 * Drives the AI privacy setting screen. Creating the view model records an analytics event.
 * setPrivacy runs an update flow built from the repository, the new flag and the AI, and catch
 * hands any thrown error to UpdateAIPrivacyErrorHandler along with the flow collector. Each result
 * is logged and turned into a PrivacyEvent on a shared flow. Loading is ignored, Success becomes
 * PrivacyChangedEvent carrying the returned AI, and Failure becomes ErrorEvent when a message can
 * be derived. Collection runs in viewModelScope, so it stops when the view model is cleared.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.ai.privacy

import ai.gartetra.gartetra.domain.model.ai.ArtificialIntelligence
import analytics.AnalyticsEvent
import analytics.AnalyticsManager
import android.app.Application
import androidx.lifecycle.viewModelScope
import app.privacy.ApiErrorMessages
import app.privacy.BaseViewModel
import app.privacy.StringFormatter
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import logging.AppLog
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import resource.Resource
import app.usecase.ai.AiUseCaseScope
import app.usecase.ai.UpdateAIPrivacyErrorHandler
import app.usecase.ai.UpdateAIPrivacyExecutor

@HiltViewModel
class AIPrivacySettingViewModel @Inject constructor(
    analyticsManager: AnalyticsManager,
    private val repository: AiUseCaseScope,
    errorMessageGenerator: ApiErrorMessages,
    application: Application,

    ) : BaseViewModel(
    errorMessageGenerator,
    application
) {

    /**
     * Has no replay or buffer: emit waits until subscribers take the event, and events sent while
     * nothing collects are lost.
     */
    private val eventChannel = MutableSharedFlow<PrivacyEvent>()
    val events: MutableSharedFlow<PrivacyEvent> = eventChannel
    
    init {
        analyticsManager.track(AnalyticsEvent(AnalyticsEvent.AnalyticsEventName.settings_privacy))
    }


    /**
     * Each call starts its own collection, and nothing cancels an earlier one still running.
     */
    fun setPrivacy(artificialIntelligence: ArtificialIntelligence, isEnabled: Boolean) {
            UpdateAIPrivacyExecutor(
                repository,
                isEnabled,
                artificialIntelligence
            )()
            .catch { UpdateAIPrivacyErrorHandler(repository)(this, it) }
            .onEach { result ->
                AppLog.logger.log(
                    StringFormatter.format("future = ", result)
                )
                when (result) {
                    is Resource.Failure -> toErrorMessage(result.error)?.let {
                        eventChannel.emit(
                            PrivacyEvent.ErrorEvent(
                                it
                            )
                        )
                    }

                    is Resource.Loading -> Unit
                    is Resource.Success -> {
                        eventChannel.emit(
                            PrivacyEvent.PrivacyChangedEvent(
                                result.data
                            )
                        )
                    }
                }
            }
            .launchIn(viewModelScope)

    }

 /**
  * message is the error text for ErrorEvent and null for PrivacyChangedEvent.
  */
 sealed class PrivacyEvent(val message: String?) {
        class ErrorEvent(message: String) : PrivacyEvent(message)
        class PrivacyChangedEvent(val artificialIntelligence: ArtificialIntelligence) :
            PrivacyEvent(null)
    }
}
