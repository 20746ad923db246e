package ai.gartetra.gartetra.feature.presentation.feature.account

import android.app.Application
import analytics.AnalyticsEvent
import analytics.AnalyticsEvent.AnalyticsEventName
import analytics.AnalyticsManager
import ai.gartetra.gartetra.app.usecase.user.StateHolder
import app.privacy.BaseViewModel
import app.privacy.ScreenViewLoggingViewModel
import app.repository.CampaignRepository
import app.privacy.ApiErrorMessages
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.flow.MutableSharedFlow

class InvitationCodeRegistrationViewModel(
    private val campaignsRepository: CampaignRepository,
    analyticsManager: AnalyticsManager,
    errorMessageGenerator: ApiErrorMessages,
    application: Application,
    override val stateHolder: StateHolder
) : BaseViewModel(errorMessageGenerator, application), ScreenViewLoggingViewModel {

    init {
        analyticsManager.logEvent(AnalyticsEvent(AnalyticsEventName.account_registration_invitation_code))
    }

    override fun getScreen(): AnalyticsEventName = AnalyticsEventName.account_registration_invitation_code

    val invitationCode = mutableStateOf("")
    val isLoading = mutableStateOf(false)

    abstract class InvitationCodeAction(val code: String) {
        class SubmitAction(code: String) : InvitationCodeAction(code)
        class ErrorAction(code: String) : InvitationCodeAction(code)
    }

    val eventChannel = MutableSharedFlow<InvitationCodeAction>()
    val events = eventChannel
}
