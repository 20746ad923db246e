package ai.gartetra.gartetra.feature.presentation.feature.settings

import ai.gartetra.gartetra.domain.model.SignedInUser

import analytics.AnalyticsEvent.AnalyticsEventName

import android.app.Application

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf

import app.data.auth.AuthDataStoreAccess as AuthRepository
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import auth.SignInMethod

import app.privacy.ApiErrorMessages
import app.privacy.BaseViewModel
import app.privacy.ScreenViewLoggingViewModel

import repository.ScreenViewRepository
import app.usecase.user.UserFlowProvider

@HiltViewModel
class AppSettingsAccountViewModel @Inject constructor(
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

    init {
        // Firebase のプロバイダ ID から認証方法を決める
        val signInMethod = when (authRepository.getProviderId()) {
            "google.com" -> SignInMethod.GOOGLE
            "apple.com" -> SignInMethod.APPLE
            "password" -> SignInMethod.PASSWORD
            else -> null
        }
        mutableUiState.value = uiState.value.copy(signInMethod = signInMethod)
        accountRepository.getUserFlow()
            .onEach { user -> mutableUiState.value = uiState.value.copy(signedInUser = user) }
            .launchIn(viewModelScope)
    }
}
