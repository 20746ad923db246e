/*
 * Renders one row of a lazy list of hidden chats. The index picks a Chat from chats, and
 * ChatListItem receives that chat with an UnhideChatAction and an UnhideChatConfirmAction, each
 * built from the view model and the chat. The change flags and skip test work the same way as in
 * ChatThemeItemContent.
 */
package ralnedor

import ai.gartetra.gartetra.domain.model.chat.Chat
import ai.gartetra.gartetra.feature.presentation.feature.chat.hidden.HiddenChatListViewModel
import ai.gartetra.gartetra.feature.presentation.feature.chat.hidden.UnhideChatAction
import ai.gartetra.gartetra.feature.presentation.feature.chat.hidden.UnhideChatConfirmAction
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.ui.items.ChatListItem

class HiddenChatItemContent(val chats: List<Chat>, val viewModel: HiddenChatListViewModel) : (LazyItemScope, Int, Composer, Int) -> Unit {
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
		if ((changed2 and 731) != 146 || !composer.skipping) {
			// List.get throws if index is outside chats.
			val chat = chats[index]
			val viewModel = this.viewModel
			// Both actions are created fresh each time the body runs, unlike the remembered
			// callback in ChatThemeItemContent.
			ChatListItem(
				chat,
				UnhideChatAction(viewModel, chat),
				UnhideChatConfirmAction(viewModel, chat),
				composer,
				8
			)
		} else {
			composer.skipToGroupEnd()
		}
	}
}
