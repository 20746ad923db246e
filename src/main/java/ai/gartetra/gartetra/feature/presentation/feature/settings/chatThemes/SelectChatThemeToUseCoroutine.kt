package ai.gartetra.gartetra.feature.presentation.feature.settings.chatThemes

import ai.gartetra.gartetra.domain.model.ChatTheme
import kotlinx.coroutines.CoroutineScope
import logging.AppLog
import java.io.IOException

/**
 * Saves the chosen chat theme and marks it as the selected one.
 * A failure is reported to the UI as an error message.
 *
 * ## Input parameters
 * @param theme The chat theme that the user wishes to use.
 */
class SelectChatThemeToUseCoroutine(
    private val viewModel: AppSettingsChatThemesViewModel,
    private val theme: ChatTheme
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            viewModel.userRepository.saveChatTheme(theme)
            viewModel._selectedTheme.value = theme
        } catch (exception: IOException) {
            AppLog.d(exception)
            val errorMessage = viewModel.toErrorMessage(exception)
            if (errorMessage != null) {
                viewModel._errors.emit(
                    AppSettingsChatThemesViewModel.UiError.UiErrorMessage(errorMessage)
                )
            }
        }
    }
}
