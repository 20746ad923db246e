/*
 * Renders one row of a lazy list of chat themes. The index picks a ChatTheme from themes, and a
 * title and a description string are looked up for it. ConversationModelSelectDialog shows them
 * with a selected flag that is true when the theme equals selectedTheme. Clicks reach onThemeClick
 * through a remembered ChatThemeSelectCallback. The caller's change flags decide whether the body
 * runs or the group is skipped.
 */
package cydetia

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.domain.model.ChatTheme
import ai.gartetra.gartetra.feature.presentation.feature.language.ConversationModelSelectDialog
import ai.gartetra.gartetra.feature.presentation.feature.settings.chatThemes.ChatThemeSelectCallback
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import res.GroupedStrings

class ChatThemeItemContent(val themes: Array<Any?>, val selectedTheme: ChatTheme, val onThemeClick: (ChatTheme) -> Unit) : (LazyItemScope, Int, Composer, Int) -> Unit {
	override fun invoke(p1: LazyItemScope, p2: Int, p3: Composer, p4: Int) {
		var i: Int
		val index = p2
		val composer = p3
		val changed = p4
		var changed2 = changed
		// Change flags for the item scope and the index
		if ((changed and 14) == 0) {
			i = (if (composer.changed(p1)) 4 else 2) or changed2
		} else {
			i = changed2
		}
		if ((changed2 and 112) == 0) {
			changed2 = i or (if (composer.changed(index)) 32 else 16)
		} else {
			changed2 = i
		}
		// The body is skipped only when the composer is skipping and the merged flags masked with
		// 731 equal 146; any other value forces it to run.
		if ((changed2 and 731) != 146 || !composer.skipping) {
			// The array access throws if index is out of range, and the cast throws if that slot
			// is null or not a ChatTheme.
			val theme = themes[index] as ChatTheme
			val stringResource = when (theme) {
				ChatTheme.LINE -> {
					GroupedStrings.groupedStringResource(composer, -1048748696, R.string.app_settings_chat_themes_line_theme_title, composer)
				}
				ChatTheme.OLD -> {
					GroupedStrings.groupedStringResource(composer, -1048748575, R.string.app_settings_chat_themes_old_theme_title, composer)
				}
			}
			val stringResource2 = when (theme) {
				ChatTheme.LINE -> {
					GroupedStrings.groupedStringResource(composer, -1048748370, R.string.app_settings_chat_themes_line_theme_description, composer)
				}
				ChatTheme.OLD -> {
					GroupedStrings.groupedStringResource(composer, -1048748243, R.string.app_settings_chat_themes_old_theme_description, composer)
				}
			}
			val selected = theme == selectedTheme
			composer.startReplaceableGroup(-1048748044)
			// Remembered click callback, recreated when the callback or the theme changes
			val invalid = composer.changedInstance(onThemeClick) or composer.changed(theme)
			var project = composer.rememberedValue()
			// Composer.Empty marks the first composition, when no callback has been stored in this
			// slot yet.
			if (invalid || project == Composer.Empty) {
				project = ChatThemeSelectCallback(theme, onThemeClick)
				composer.updateRememberedValue(project)
			}
			val onClick = project as () -> Unit
			composer.endReplaceableGroup()
			ConversationModelSelectDialog(
				stringResource,
				stringResource2,
				selected,
				onClick,
				composer,
				0
			)
		} else {
			composer.skipToGroupEnd()
		}
	}
}
