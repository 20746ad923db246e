package ai.gartetra.gartetra.feature.presentation.feature.settings

import ai.gartetra.gartetra.domain.model.SignedInUser

import analytics.AnalyticsEvent.AnalyticsEventName

import android.app.Application

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf

import auth.AuthRepository
import auth.SignInMethod

import app.privacy.ApiErrorMessages
import app.privacy.BaseViewModel
import app.privacy.ScreenViewLoggingViewModel

import repository.ScreenViewRepository
import app.usecase.user.UserFlowProvider

class AppSettingsAccountViewModel(
    private val accountRepository: UserFlowProvider,
    private val authRepository: AuthRepository,
    errorMessageGenerator: ApiErrorMessages,
    application: Application,
    override val screenViewRepository: ScreenViewRepository
) : BaseViewModel(errorMessageGenerator = errorMessageGenerator, application = application),
    ScreenViewLoggingViewModel {

    private val mutableUiState = mutableStateOf(UiState())
    val uiState: State<UiState> = mutableUiState

    data class UiState(
        val signedInUser: SignedInUser? = null,
        val signInMethod: SignInMethod? = null
    )

    override val screen: AnalyticsEventName
        get() = AnalyticsEventName.app_settings_account
}
