/*
 * Holds the state of a report form in one Compose state object: the category parsed from the
 * "type" argument, the target id, the chosen report type, a comment, an error text and a
 * processing flag. Report events go out through a shared flow, and creating the model logs a
 * report analytics event.
 */
package ai.gartetra.gartetra.feature.presentation.feature.etc

import ai.gartetra.gartetra.domain.model.ReportCategory
import ai.gartetra.gartetra.domain.model.ReportType
import analytics.AnalyticsEvent
import analytics.AnalyticsManager
import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import app.privacy.BaseViewModel
import app.privacy.ApiErrorMessages
import app.privacy.ScreenViewLoggingViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import repository.ScreenViewRepository
import app.usecase.report.SendReportUseCase
import androidx.compose.runtime.State
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ReportViewModel @Inject constructor(
    analyticsManager: AnalyticsManager,
    val repository: SendReportUseCase,
    savedStateHandle: SavedStateHandle,
    errorMessageGenerator: ApiErrorMessages,
    application: Application,
    private val navigator: ScreenViewRepository
) : BaseViewModel(errorMessageGenerator, application), ScreenViewLoggingViewModel {
    sealed class ReportEvent {
        class ErrorEvent(val message: String) : ReportEvent()
        object SuccessEvent : ReportEvent()
    }

    /**
     * A shared flow built with defaults has no replay and no buffer. An event emitted while
     * nothing collects is lost, and emit suspends until the current collectors take it. events is
     * the same mutable object, not a read-only view.
     */
    internal val mutableEvents = MutableSharedFlow<ReportEvent>()
    val events = mutableEvents

    data class UiState(
        val reportCategory: ReportCategory,
        val id: String,
        val reportType: ReportType,
        val comment: String,
        val errorMessage: String?,
        val isProcessing: Boolean
    )

    override fun getScreenViewRepository(): ScreenViewRepository {
        return navigator
    }

    /**
     * A form starts with spam selected, an empty comment and no request running.
     */
    private val uiStateHolder = mutableStateOf(
        UiState(
            reportCategory = savedStateHandle.get<String>("type")?.let {
                // The type text must exactly name a ReportCategory constant, because valueOf
                // throws IllegalArgumentException for any other text. A missing type or id also
                // throws.
                ReportCategory.valueOf(it)
            } ?: throw IllegalArgumentException(),
            id = savedStateHandle["id"] ?: throw IllegalArgumentException(),
            reportType = ReportType.spam,
            comment = "",
            errorMessage = "",
            isProcessing = false
        )
    )
    val uiState = uiStateHolder

    // 画面と操作のクラスは同じ状態を uiStateFlow / state (読み) と mutableState (書き) の名でも読む
    val uiStateFlow: State<UiState> get() = uiStateHolder
    val state: State<UiState> get() = uiStateHolder
    val mutableState get() = uiStateHolder

    init {
        analyticsManager.track(AnalyticsEvent(AnalyticsEvent.AnalyticsEventName.report))
    }

    override val screen: AnalyticsEvent.AnalyticsEventName
        get() = AnalyticsEvent.AnalyticsEventName.report
}
