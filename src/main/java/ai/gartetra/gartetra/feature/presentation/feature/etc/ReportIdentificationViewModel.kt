/*
 * Sends an identification report for the report id and infringement reason read from the saved
 * navigation arguments, using the form fields held by the AccountEditViewModel base class. submit
 * collects the use case's flow in viewModelScope: Loading sets isProgress, and Success or Failure
 * clear it. Success emits a NavigateBackEvent with toast text and pops the back stack, while
 * Failure emits a ShowMessageEvent only when toErrorMessage yields text. Creating the model also
 * logs a report_identification analytics event.
 */
package ai.gartetra.gartetra.feature.presentation.feature.etc

import ai.gartetra.gartetra.R
import analytics.AnalyticsEvent
import analytics.AnalyticsManager
import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.privacy.ApiErrorMessages
import app.privacy.ScreenViewLoggingViewModel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import repository.ScreenViewRepository
import resource.Resource
import app.usecase.report.PostReportIdentificationErrorHandler
import app.usecase.report.PostReportIdentificationInvoke
import app.usecase.report.PostReportIdentificationUseCase
import app.report.ui.VerificationMethod
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ReportIdentificationViewModel @Inject constructor(
    private val repository: PostReportIdentificationUseCase,
    savedStateHandle: SavedStateHandle,
    analyticsManager: AnalyticsManager,
    errorMessageGenerator: ApiErrorMessages,
    application: Application,
    private val navigator: ScreenViewRepository
) : AccountEditViewModel(errorMessageGenerator, application), ScreenViewLoggingViewModel {
    /**
     * Both arguments are required, and a missing one throws while the view model is being built.
     */
    private val reportId: String = savedStateHandle["id"] ?: throw IllegalArgumentException()
    private val infringementReason: String = savedStateHandle["infringement_reason"] ?: throw IllegalArgumentException()

    init {
        analyticsManager.track(AnalyticsEvent(AnalyticsEvent.AnalyticsEventName.report_identification))
    }

    override fun getScreenViewRepository(): ScreenViewRepository {
        return navigator
    }

    override fun submit(navController: androidx.navigation.NavController) {
        // Returns without doing anything when the form is not submittable or a request is already
        // in progress, so tapping again during loading starts no second request.
        if (!isSubmittable()) return
        if (!uiState.value.isProgress) {
            // Only the contact for the chosen verification method is sent: with emailAddress the
            // SNS URL goes as null, with snsnAccount the email goes as null, and with any other
            // method both go as null.
            val flow =
                repository.identify(
                    reportId,
                    infringementReason,
                    uiState.value.realName,
                    uiState.value.screenName,
                    uiState.value.phoneNumber,
                    uiState.value.address,
                    uiState.value.homepageUrl,
                    uiState.value.contentsUrl,
                    if (uiState.value.verificationMethod == VerificationMethod.emailAddress) uiState.value.emailAddress else null,
                    if (uiState.value.verificationMethod == VerificationMethod.snsnAccount) uiState.value.snsUrl else null
                )
            flow.onEach {
                when (it) {
                    is Resource.Success -> {
                        uiStateHolder.value = uiState.value.copy(isProgress = false)
                        // The toast text is emitted through the event flow before the back stack
                        // is popped.
                        eventChannel.emit(AccountEditViewModel.AccountEditEvent.NavigateBackEvent(context().getString(R.string.toast_complete_violate_report_successfully)))
                        navController.popBackStack()
                    }
                    is Resource.Failure -> {
                        uiStateHolder.value = uiState.value.copy(isProgress = false)
                        // When no message can be made from the throwable, progress is still
                        // cleared but nothing is shown.
                        toErrorMessage(it.throwable)?.let {
                            eventChannel.emit(AccountEditViewModel.AccountEditEvent.ShowMessageEvent(it))
                        }
                    }
                    is Resource.Loading -> uiStateHolder.value = uiState.value.copy(isProgress = true)
                }
            }.launchIn(viewModelScope)
        }
    }

    override val screen: AnalyticsEvent.AnalyticsEventName
        get() = AnalyticsEvent.AnalyticsEventName.report_identification
}
