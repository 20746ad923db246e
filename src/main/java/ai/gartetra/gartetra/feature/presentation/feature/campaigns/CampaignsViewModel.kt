/*
 * Holds the state of the campaign code screen: the entered code and a redeeming flag as Compose
 * state, plus a StateFlow of one-off info or error events that starts as null. Creating the view
 * model logs the campaigns analytics event. The screen name and the injected screen-view
 * repository feed ScreenViewLoggingViewModel. redeem hands the work to
 * RedeemCampaignCodeReference, which launches nothing while the code is empty.
 */
package ai.gartetra.gartetra.feature.presentation.feature.campaigns

import android.app.Application
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import androidx.compose.runtime.mutableStateOf
import analytics.AnalyticsEvent
import analytics.AnalyticsManager
import app.privacy.ApiErrorMessages
import app.privacy.BaseViewModel
import app.privacy.ScreenViewLoggingViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import app.repository.CampaignRepository
import repository.ScreenViewRepository

@HiltViewModel
class CampaignsViewModel @Inject constructor(
    val repository: CampaignRepository,
    analyticsManager: AnalyticsManager,
    errorMessageGenerator: ApiErrorMessages,
    application: Application,
    private val screenViewRepository: ScreenViewRepository,
) : BaseViewModel(errorMessageGenerator, application), ScreenViewLoggingViewModel {

    override fun getScreenViewRepository() = screenViewRepository

    /**
     * Each event carries the text for the UI, and its subclass tells whether that text is
     * information or an error.
     */
    sealed class Event(val message: String) {
        class InfoEvent(text: String) : Event(text)
        class ErrorEvent(text: String) : Event(text)
    }

    val campaignCode = mutableStateOf(String())
    val isRedeeming = mutableStateOf(false)

    /**
     * A StateFlow keeps only its latest value, so a collector that subscribes later still receives
     * the last event, and null means no event has been set yet.
     */
    val mutableEvents = MutableStateFlow<Event?>(null)
    val events = mutableEvents

    /**
     * This runs once per view-model instance, so the event is not logged again when the screen
     * recomposes.
     */
    init {
        analyticsManager.logEvent(
            AnalyticsEvent(AnalyticsEvent.AnalyticsEventName.campaigns)
        )
    }

    override val screen: AnalyticsEvent.AnalyticsEventName
        get() = AnalyticsEvent.AnalyticsEventName.campaigns

    val context: Application get() = getApplication()

    /** 入力されたキャンペーンコードを引き換える (コードが空なら何もしない)。 */
    fun redeem() = RedeemCampaignCodeReference(this)()
}
