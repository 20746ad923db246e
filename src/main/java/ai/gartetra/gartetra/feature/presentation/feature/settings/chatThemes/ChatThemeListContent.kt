/*
 * Builds the LazyColumn body for the theme list as a function object, so the screen can remember
 * it by its theme and callback.
 */
package ai.gartetra.gartetra.feature.presentation.feature.settings.chatThemes

import ai.gartetra.gartetra.domain.model.ChatTheme
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment

class ChatThemeListContent(
    val theme: ChatTheme,
    val onSelect: (ChatTheme) -> Unit
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        scope.apply {
            // Adds one row per ChatTheme constant in declaration order. The radio button is
            // checked only for the constant equal to theme, and the label is the constant's name.
            val themeEntries = ChatTheme.entries.toTypedArray()
            items(themeEntries) { chatTheme ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    RadioButton(
                        selected = chatTheme == theme,
                        onClick = ChatThemeSelectCallback(chatTheme, onSelect)
                    )
                    Text(text = chatTheme.name)
                }
            }
        }
    }

}
