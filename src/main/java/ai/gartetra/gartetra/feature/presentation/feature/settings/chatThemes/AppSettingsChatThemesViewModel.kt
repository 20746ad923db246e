/*
 * Exposes the user's stored chat theme to a settings screen and lets the user choose a new one. On
 * creation the view model collects the repository's theme flow into selectedTheme, and failures
 * become messages on errors. Choosing a theme only writes to the repository, so selectedTheme
 * changes only when that flow emits.
 */
package ai.gartetra.gartetra.feature.presentation.feature.settings.chatThemes

import ai.gartetra.gartetra.domain.model.ChatTheme
import analytics.AnalyticsEvent.AnalyticsEventName
import android.app.Application
import androidx.lifecycle.viewModelScope
import app.privacy.ApiErrorMessages
import app.privacy.BaseViewModel
import app.privacy.ScreenViewLoggingViewModel
import app.repository.UserRepository
import repository.ScreenViewRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import logging.AppLog

@HiltViewModel
class AppSettingsChatThemesViewModel @Inject constructor(
    errorMessageGenerator: ApiErrorMessages,
    internal val userRepository: UserRepository,
    private val analytics: ScreenViewRepository,
    application: Application
) : BaseViewModel(errorMessageGenerator, application), ScreenViewLoggingViewModel {

    /**
     * Stays null until the repository flow emits its first theme.
     */
    internal val _selectedTheme = MutableStateFlow<ChatTheme?>(null)
    val selectedTheme: StateFlow<ChatTheme?> = _selectedTheme

    abstract class UiError(val message: String) {
        class UiErrorMessage(message: String) : UiError(message)
    }

    /**
     * With no replay or buffer, an error emitted while nothing is collecting errors is dropped.
     */
    internal val _errors = MutableSharedFlow<UiError>()
    val errors: SharedFlow<UiError> = _errors

    init {
        // Keep the selected theme in sync with the one stored for the user
        viewModelScope.launch {
            userRepository.observeChatTheme()
                .catch {
                    AppLog.instance.d(it)
                    val error = toErrorMessage(it)
                    // toErrorMessage may return null, and then the failure is only logged.
                    if (error != null) {
                        _errors.emit(UiError.UiErrorMessage(error))
                    }
                }
                .collect {
                _selectedTheme.value = it
            }
        }
    }

    fun selectChatThemeToUse(theme: ChatTheme) {
        viewModelScope.launch {
            userRepository.setChatThemeInUse(theme)
        }
    }

    override fun getScreenViewRepository(): ScreenViewRepository {
        return analytics
    }

    /**
     * Identifies this screen under ScreenViewLoggingViewModel, alongside the repository returned
     * by getScreenViewRepository.
     */
    override val screen: AnalyticsEventName
        get() = AnalyticsEventName.app_settings_chat_themes

}
