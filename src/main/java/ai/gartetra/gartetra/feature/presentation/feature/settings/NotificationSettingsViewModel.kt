/*
 * Holds the notification settings state for a settings screen and sends changes from the user's
 * toggles to the update use case. On creation it collects the user repository's settings flow into
 * uiState for the life of the view model, and logs one analytics event. The toggle setters reach
 * updateSettings either directly or through helper action objects that are given this view model.
 * updateSettings never writes uiState itself, so saved values appear on screen only when the
 * settings flow emits them.
 */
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
import settings.usecase.UpdateNotificationSettingsUseCase
import settings.usecase.UserRepositoryHolder
import repository.ScreenViewRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class NotificationSettingsViewModel @Inject constructor(
    analyticsManager: AnalyticsManager,
    userRepositoryHolder: UserRepositoryHolder,
    private val repository: UpdateNotificationSettingsUseCase,
    errorMessageGenerator: ApiErrorMessages,
    application: Application,
    private val navigator: ScreenViewRepository

) : BaseViewModel(errorMessageGenerator, application), ScreenViewLoggingViewModel {

    /**
     * notificationSettingState stays null until the settings flow first emits.
     */
    data class UiState(val notificationSettingState: NotificationSettingsState? = null)

    private val uiState = mutableStateOf(UiState())
    /**
     * The UI reads this read-only view, and only this class can replace the value.
     */
    val uiStateView: State<UiState> = uiState

    /**
     * Because replay is 0, an event emitted while nothing is collecting is dropped, and a late
     * collector sees no past events.
     */
    val events = MutableSharedFlow<Event>(replay = 0)

    init {
        // Each emission replaces only notificationSettingState. The collection is tied to
        // viewModelScope, so it stops when the view model is cleared.
        userRepositoryHolder.userRepository.settingsFlow().onEach { settings ->
            uiState.value = uiState.value.copy(notificationSettingState = settings)
        }.launchIn(viewModelScope)

        // This is logged once for each view model instance, when it is created.
        analyticsManager.logEvent(
            AnalyticsEvent(
                name = AnalyticsEvent.AnalyticsEventName.app_settings_notification
            )
        )
    }

    /**
     * Every argument defaults to null, so a caller names only the setting it changes. For example,
     * setRingtoneInOtherChats(true) calls update(null, true, null).
     */
    fun updateSettings(
        ringtoneInCurrentChat: Boolean? = null,
        ringtoneInOtherChats: Boolean? = null,
        vibration: Boolean? = null
    ) {
        // 保存した設定は settingsFlow から uiState に届く
        repository.update(ringtoneInCurrentChat, ringtoneInOtherChats, vibration)
            .launchIn(viewModelScope)
    }

    /**
     * The toggle goes through a RingtoneToggleAction wrapped around this view model, not through
     * updateSettings directly.
     */
    fun setRingtoneInCurrentChat(enabled: Boolean) = RingtoneToggleAction(this).invoke(enabled)

    fun setRingtoneInOtherChats(enabled: Boolean) = updateSettings(ringtoneInOtherChats = enabled)

    /**
     * The vibration toggle goes through a NotificationVibrationToggle built around this view
     * model.
     */
    fun setVibration(enabled: Boolean) = NotificationVibrationToggle(this).invoke(enabled)

    sealed class Event

    /**
     * This supplies navigator as the repository that ScreenViewLoggingViewModel uses for
     * screen-view logging.
     */
    override fun getScreenViewRepository(): ScreenViewRepository = navigator

    override val screen: AnalyticsEvent.AnalyticsEventName
        get() = AnalyticsEvent.AnalyticsEventName.app_settings_notification
}
