package ai.gartetra.gartetra.feature.presentation.feature.campaigns

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import analytics.AnalyticsEvent
import analytics.AnalyticsManager
import app.privacy.ApiErrorMessages
import app.privacy.BaseViewModel
import app.privacy.ScreenViewLoggingViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import app.repository.CampaignRepository
import repository.ScreenViewRepository

class CampaignsViewModel(
    private val repository: CampaignRepository,
    analyticsManager: AnalyticsManager,
    errorMessageGenerator: ApiErrorMessages,
    application: Application,
    override val scope: ScreenViewRepository,
) : BaseViewModel(errorMessageGenerator, application), ScreenViewLoggingViewModel {

    sealed class Event(val text: String) {
        class InfoEvent(text: String) : Event(text)
        class ErrorEvent(text: String) : Event(text)
    }

    var campaignCode by mutableStateOf(String())
    var isRedeeming by mutableStateOf(false)
        private set

    private val mutableEvents = MutableSharedFlow<Event>()
    val events = mutableEvents

    init {
        analyticsManager.logEvent(
            AnalyticsEvent(AnalyticsEvent.AnalyticsEventName.campaigns)
        )
    }

    override val screen: AnalyticsEvent.AnalyticsEventName
        get() = AnalyticsEvent.AnalyticsEventName.campaigns
}
