/*
 * Holds the invitation-code step's state for Compose: the entered code and a loading flag as
 * snapshot state, plus a shared flow of submit and error actions that each carry a code. It logs
 * the step's analytics event once per instance at construction and reports the same event name as
 * its screen.
 */
package ai.gartetra.gartetra.feature.presentation.feature.account

import android.app.Application
import analytics.AnalyticsEvent
import analytics.AnalyticsEvent.AnalyticsEventName
import analytics.AnalyticsManager
import repository.ScreenViewRepository
import app.privacy.BaseViewModel
import app.privacy.ScreenViewLoggingViewModel
import app.repository.CampaignRepository
import app.privacy.ApiErrorMessages
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.flow.MutableSharedFlow
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class InvitationCodeRegistrationViewModel @Inject constructor(
    val campaignsRepository: CampaignRepository,
    analyticsManager: AnalyticsManager,
    errorMessageGenerator: ApiErrorMessages,
    application: Application,
    private val screenViewRepository: ScreenViewRepository
) : BaseViewModel(errorMessageGenerator, application), ScreenViewLoggingViewModel {

    /**
     * The init block runs before the properties below it are set, so it may use only constructor
     * parameters such as analyticsManager.
     */
    init {
        analyticsManager.logEvent(AnalyticsEvent(AnalyticsEventName.account_registration_invitation_code))
    }

    override val screen: AnalyticsEventName = AnalyticsEventName.account_registration_invitation_code

    override fun getScreenViewRepository(): ScreenViewRepository = screenViewRepository

    val invitationCode = mutableStateOf("")
    val isLoading = mutableStateOf(false)

    abstract class InvitationCodeAction(val code: String) {
        class SubmitAction(code: String) : InvitationCodeAction(code)
        class ErrorAction(code: String) : InvitationCodeAction(code)
    }

    /**
     * Created with default settings, so nothing is replayed and emit suspends until current
     * collectors take the value; events refers to this same instance.
     */
    val eventChannel = MutableSharedFlow<InvitationCodeAction>()
    val events = eventChannel
}
