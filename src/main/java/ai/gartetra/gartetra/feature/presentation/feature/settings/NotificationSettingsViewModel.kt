package ai.gartetra.gartetra.feature.presentation.feature.settings

import ai.gartetra.gartetra.domain.model.NotificationSettingsState
import analytics.AnalyticsEvent
import analytics.AnalyticsManager
import android.app.Application
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.privacy.ApiErrorMessages
import app.privacy.BaseViewModel
import app.privacy.ScreenViewLoggingViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import settings.usecase.NotificationSettingsUseCase
import settings.usecase.UserRepositoryHolder
import repository.ScreenViewRepository

class NotificationSettingsViewModel(
    analyticsManager: AnalyticsManager,
    userRepositoryHolder: UserRepositoryHolder,
    private val repository: NotificationSettingsUseCase,
    errorMessageGenerator: ApiErrorMessages,
    application: Application,
    private val navigator: ScreenViewRepository

) : BaseViewModel(errorMessageGenerator, application), ScreenViewLoggingViewModel {

    data class UiState(val notificationSettingState: NotificationSettingsState? = null)

    private val uiState = mutableStateOf(UiState())
    val uiStateView: State<UiState> = uiState

    private val events = MutableSharedFlow<Event>(replay = 0)

    init {
        userRepositoryHolder.userRepository.settingsFlow().onEach { settings ->
            uiState.value = uiState.value.copy(notificationSettingState = settings)
        }.launchIn(viewModelScope)

        analyticsManager.logEvent(
            AnalyticsEvent(
                name = AnalyticsEvent.AnalyticsEventName.app_settings_notification
            )
        )
    }

    fun updateSettings(
        pushNotificationEnabled: Boolean? = null,
        inAppNotificationEnabled: Boolean? = null,
        emailNotificationEnabled: Boolean? = null
    ) {
        repository.update(pushNotificationEnabled, inAppNotificationEnabled, emailNotificationEnabled)
            .onEach {
                uiState.value = uiState.value.copy(
                    notificationSettingState = it
                )
            }.launchIn(viewModelScope)
    }

    sealed class Event

    override fun getScreenViewRepository(): ScreenViewRepository = navigator

    override fun getScreen(): AnalyticsEvent.AnalyticsEventName {
        return AnalyticsEvent.AnalyticsEventName.app_settings_notification
    }
}
