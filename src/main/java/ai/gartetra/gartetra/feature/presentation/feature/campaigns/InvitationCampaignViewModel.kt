/*
 * Loads the first invitation campaign and an invite link for the invitation screen. On
 * construction it logs the campaigns_invitation event and collects repository.getCampaigns() in
 * viewModelScope. onStart raises isLoading. Each emission clears isLoading, stores the first
 * campaign and then waits for a generated invite link. A failure clears isLoading and emits an
 * error event only when toErrorMessage returns text. State is exposed as Compose state with
 * private setters, errors go out through a shared flow, and sharing results go to
 * SharingConversionFunction.
 */
package ai.gartetra.gartetra.feature.presentation.feature.campaigns

import android.app.Application
import android.net.Uri
import ai.gartetra.gartetra.domain.model.campaign.InvitationCampaign
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsEvent
import analytics.AnalyticsManager
import app.privacy.ApiErrorMessages
import app.privacy.BaseViewModel
import app.privacy.ScreenViewLoggingViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import app.repository.CampaignRepository
import mail.EmailService
import repository.ScreenViewRepository
import android.content.ComponentName
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class InvitationCampaignViewModel @Inject constructor(
    private val repository: CampaignRepository,
    private val linkGenerator: EmailService,
    val analytics: AnalyticsManager,
    errorMessageGenerator: ApiErrorMessages,
    application: Application,
    private val scope: ScreenViewRepository
) : BaseViewModel(errorMessageGenerator, application), ScreenViewLoggingViewModel {

    sealed class Event(val text: String) {
        class ErrorEvent(text: String) : Event(text)
    }

    var campaign by mutableStateOf<InvitationCampaign?>(null)
        private set
    var isLoading by mutableStateOf(false)
        private set
    var inviteLink by mutableStateOf<Uri?>(null)
        private set

    /**
     * This flow has no replay and no buffer. With no subscriber, emit returns at once and the
     * event is dropped. With subscribers, emit suspends until every subscriber has received it.
     */
    private val mutableEvents = MutableSharedFlow<Event>()
    val events = mutableEvents

    init {
        analytics.logEvent(
            AnalyticsEvent(AnalyticsEvent.AnalyticsEventName.campaigns_invitation)
        )
        viewModelScope.launch {
            repository.getCampaigns()
                .onStart {
                    isLoading = true
                }
                .catch { throwable ->
                    isLoading = false
                    // A null message from toErrorMessage means no event is emitted, but the
                    // loading flag is still cleared.
                    toErrorMessage(throwable)?.let {
                        mutableEvents.emit(Event.ErrorEvent(it))
                    }
                }
                .collect {
                    isLoading = false
                    // An empty list sets campaign to null, and the link is still fetched.
                    campaign = it.firstOrNull()
                    // This call is made inside collect, so the next emission is not handled until
                    // the link has been generated.
                    fetchInviteLink()
                }
        }
    }

    /**
     * The call suspends while the link is generated, and its result replaces any earlier
     * inviteLink.
     */
    private suspend fun fetchInviteLink() {
        val uri = linkGenerator.generateLink(
            Uri.parse("https://app.example/links"),
            "invite_friends"
        )
        inviteLink = uri
    }

    override fun getScreenViewRepository(): ScreenViewRepository = scope

    /** 共有先のアプリを選んで共有したとき。 */
    fun onShareComplete(componentName: ComponentName?) = SharingConversionFunction(this)(componentName)

    override val screen: AnalyticsEvent.AnalyticsEventName
        get() = AnalyticsEvent.AnalyticsEventName.campaigns_invitation
}
