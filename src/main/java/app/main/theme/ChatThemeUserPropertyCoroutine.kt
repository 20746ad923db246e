/*
 * Stores the current chat theme as a user property. Each theme the use case's flow emits is saved
 * by name under "chat_theme_in_use", and upstream flow errors are logged rather than rethrown.
 */
package app.main.theme

import ai.gartetra.gartetra.feature.presentation.MainViewModel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import logging.AppLog

class ChatThemeUserPropertyCoroutine(
    private val model: MainViewModel,
) {
    suspend operator fun invoke() {
        model.chatThemeUseCase.observe().catch {
            AppLog.writer.error(it)
        }.collect { chatTheme ->
            model.userProperties.set(
                type = "chat_theme_in_use",
                value = chatTheme.name
            )
        }
    }
}
