/*
 * Reads the current and new account names from saved navigation state and submits an account-name
 * application that combines them with the inherited form state. submit passes two guards, builds
 * the form, and collects the use-case flow in viewModelScope. The flow's Loading, Success and
 * Failure results update isProgress and applicationId, and a failure can also emit a
 * ShowMessageEvent on the inherited eventChannel. Creation is tracked as an analytics event, and
 * the screen name is supplied for screen-view logging.
 */
package ai.gartetra.gartetra.feature.presentation.feature.settings

import ai.gartetra.gartetra.domain.model.account.AccountNameApplicationForm
import ai.gartetra.gartetra.feature.presentation.feature.etc.AccountEditViewModel
import ai.gartetra.gartetra.feature.presentation.feature.etc.AccountEditViewModel.AccountEditEvent

import analytics.AnalyticsEvent
import analytics.AnalyticsEvent.AnalyticsEventName
import analytics.AnalyticsManager

import android.app.Application

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController

import app.privacy.ApiErrorMessages
import app.privacy.ScreenViewLoggingViewModel

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import repository.ScreenViewRepository
import resource.Resource
import app.usecase.accountname.PostAccountNameApplicationUseCase
import app.report.ui.VerificationMethod
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class AccountNameApplicationViewModel @Inject constructor(
    analyticsManager: AnalyticsManager,
    private val useCase: PostAccountNameApplicationUseCase,
    savedStateHandle: SavedStateHandle,
    errorMessageGenerator: ApiErrorMessages,
    application: Application,
    private val screenViewRepository: ScreenViewRepository
) : AccountEditViewModel(errorMessageGenerator = errorMessageGenerator, application = application),
    ScreenViewLoggingViewModel {

    override fun getScreenViewRepository() = screenViewRepository

    /**
     * Both names are read once at construction, and a missing key throws IllegalArgumentException,
     * so the ViewModel cannot be built unless navigation supplies both values.
     */
    val currentAccountName: String = savedStateHandle["current_account_name"] ?: throw IllegalArgumentException()

    val newAccountName: String = savedStateHandle["new_account_name"] ?: throw IllegalArgumentException()

    init {
        analyticsManager.track(AnalyticsEvent(AnalyticsEvent.AnalyticsEventName.account_name_application))
    }

    override fun submit(navController: NavController) {
        // The inherited validity check runs first and the progress flag second, so a tap while an
        // earlier request is showing Loading starts no second request.
        if (!isSubmittable()) {
            return
        }

        if (uiState.value.isProgress) {
            return
        }

        // Only the contact detail of the chosen verification method is sent
        val form = AccountNameApplicationForm(
            currentAccountName = currentAccountName,
            newAccountName = newAccountName,
            realName = uiState.value.realName,
            screenName = uiState.value.screenName,
            phoneNumber = uiState.value.phoneNumber,
            address = uiState.value.address,
            homepageUrl = uiState.value.homepageUrl,
            contentsUrl = uiState.value.contentsUrl,
            emailAddress = when (uiState.value.verificationMethod) {
                VerificationMethod.emailAddress -> uiState.value.emailAddress
                else -> null
            },
            snsUrl = when (uiState.value.verificationMethod) {
                VerificationMethod.snsnAccount -> uiState.value.snsUrl
                else -> null
            }
        )
        // The flow is collected in viewModelScope, so collection stops when the ViewModel is
        // cleared, and submit returns before any result arrives.
        useCase(form)
            .onEach { result ->
                when (result) {
                    is Resource.Loading -> {
                        uiStateHolder.value = uiState.value.copy(isProgress = true)
                    }
                    is Resource.Success -> {
                        // Success stores the id of the created application and clears the progress
                        // flag, leaving every other form field as it was.
                        uiStateHolder.value = uiState.value.copy(
                            applicationId = result.data.id,
                            isProgress = false
                        )
                    }
                    is Resource.Failure -> {
                        uiStateHolder.value = uiState.value.copy(isProgress = false)
                        // The progress flag is cleared even when toErrorMessage yields null for
                        // the throwable; in that case no message event is emitted.
                        toErrorMessage(result.throwable)?.let {
                            eventChannel.emit(
                                AccountEditEvent.ShowMessageEvent(it)
                            )
                        }
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    override val screen: AnalyticsEventName
        get() = AnalyticsEventName.account_name_application
}
