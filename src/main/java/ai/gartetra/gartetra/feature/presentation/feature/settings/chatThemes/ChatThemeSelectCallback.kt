/*
 * Wraps one theme and a callback into a no-argument click handler that passes that theme on.
 */
package ai.gartetra.gartetra.feature.presentation.feature.settings.chatThemes

import ai.gartetra.gartetra.domain.model.ChatTheme

class ChatThemeSelectCallback(
    val theme: ChatTheme,
    val onSelect: (ChatTheme) -> Unit
) : () -> Unit {

    override fun invoke() {
        onSelect(theme)
    }


}
