/*
 * Backs a screen that shows one situation, decoded from the JSON string stored under "item" in the
 * saved state. Screen state lives in a Compose MutableState and is changed only by replacing it
 * with a copy, so each change is a new UiState value. When the decoded situation has no creatorId,
 * the view model loads it again from ApiRepository and swaps the loaded value into the state.
 * Creation records a situation_detail analytics event, and the same name is exposed as the tracked
 * screen.
 */
package ai.gartetra.gartetra.feature.presentation.feature.situation

import ai.gartetra.gartetra.domain.model.ReportType
import ai.gartetra.gartetra.domain.model.situation.Situation
import analytics.AnalyticsEvent
import analytics.AnalyticsManager
import android.app.Application
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import app.privacy.ApiErrorMessages
import base.ScreenTracker
import event.UiEventHandler
import app.compat.JsonCodec
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import report.ReportService
import repository.ApiRepository
import repository.SituationRepository

class SituationDetailViewModel(
    apiRepository: ApiRepository,
    private val repository: SituationRepository,
    private val reportService: ReportService,
    private val jsonConverter: JsonCodec,
    analyticsManager: AnalyticsManager,
    savedStateHandle: SavedStateHandle,
    errorMessageGenerator: ApiErrorMessages,
    application: Application,
    override val eventHandler: UiEventHandler,
) : BaseViewModel(
    errorMessageGenerator,
    application,
), ScreenTracker {
    /**
     * A shared flow with no replay, so a message emitted while nothing collects is not kept for
     * later collectors.
     */
    private val mutableEvents = MutableSharedFlow<UiMessage>()
    val events: MutableSharedFlow<UiMessage> = mutableEvents

    private val mutableUiState: MutableState<UiState>

    val uiState: MutableState<UiState>

    init {
        // Throws if the "item" entry is missing or the codec returns null, so the view model
        // cannot exist without a situation.
        val situation =
            savedStateHandle.get<String>("item")
                ?.let {
                    jsonConverter.fromJson(
                        it,
                        Situation::class,
                    )
                }
                ?: throw IllegalArgumentException()

        // Report fields start at defaults: type spam, empty comment, empty error.
        this.mutableUiState =
            mutableStateOf(
                UiState(
                    situation = situation,
                    isProgress = false,
                    isReportMode = false,
                    isReportProgress = false,
                    reportType = ReportType.spam,
                    reportComment = "",
                    reportErrorMessage = "",
                    isDeleted = false,
                ),
            )
        // The same MutableState object as mutableUiState, so writes to either are seen through
        // both.
        this.uiState = mutableUiState

        // Reload the situation when its creator is unknown.
        if (situation.creatorId == null && !uiState.value.isProgress) {
            // Each emitted situation is copied into the state as it is when the value arrives,
            // keeping progress and report fields.
            apiRepository.loadSituation(situation.id)
                .onEach { loaded ->
                    mutableUiState.value = uiState.value.copy(situation = loaded)
                }
                .launchIn(viewModelScope)
        }

        analyticsManager.track(AnalyticsEvent(AnalyticsEvent.AnalyticsEventName.situation_detail))
    }

    override val screen: AnalyticsEvent.AnalyticsEventName
        get() = AnalyticsEvent.AnalyticsEventName.situation_detail

    data class UiState(
        val situation: Situation,
        val isProgress: Boolean,
        val isReportMode: Boolean,
        val isReportProgress: Boolean,
        val reportType: ReportType,
        val reportComment: String,
        val reportErrorMessage: String?,
        val isDeleted: Boolean
    )

    sealed class UiMessage(
        val text: String
    ) {
        class Error(message: String) : UiMessage(message)
        class Success(message: String) : UiMessage(message)
        class Info(message: String) : UiMessage(message)
    }

    /**
     * Copies the current state and changes only isProgress.
     */
    fun setProgress(isProgress: Boolean) {
        mutableUiState.value = uiState.value.copy(isProgress = isProgress)
    }
}
