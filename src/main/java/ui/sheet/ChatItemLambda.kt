/*
 * Item body for a lazy list of chats. For each index it renders ChatItem for chats[index], with a
 * GroupChatClickLambda built from the navigator and that chat. Change flags for scope and index
 * are completed from the composer, so an unchanged item can be skipped.
 */
package ui.sheet

import ai.gartetra.gartetra.domain.model.chat.Chat
import ai.gartetra.gartetra.feature.presentation.feature.activity.group.GroupChatClickLambda
import androidx.compose.runtime.Composer
import app.ui.items.ChatItem
import kotlin.jvm.internal.Lambda

internal class ChatItemLambda(
  val chats: List<Chat>,
  val navigator: androidx.navigation.NavController
) : Lambda<Unit>(4),
  Function4<j4.b_2, Int, Composer, Int, Unit> {
  override fun invoke(
    scope: j4.b_2,
    index: Int,
    composer: Composer,
    changed: Int
  ) {
    // Mark which parameters changed so the item can be skipped on recomposition
    val dirty = when {
      // If the caller left the scope bits clear, the composer is asked: 0x04 marks the scope as
      // changed, 0x02 as unchanged.
      changed and 0x0E == 0 -> changed or if (composer.changed(scope)) 0x04 else 0x02
      else -> changed
    }
    val dirtyWithIndex = when {
      // Index uses bits 0x70 in the same way: 0x20 means changed, 0x10 means unchanged.
      changed and 0x70 == 0 -> dirty or if (composer.changed(index)) 0x20 else 0x10
      else -> dirty
    }
    // Example: with changed = 0x80 and both scope and index unchanged, the flags become 0x92, so
    // the item is skipped if the composer is skipping. With changed = 0 the result is 0x12, which
    // never matches, so the item always renders.
    if (dirtyWithIndex and 0x2DB == 0x92 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      // index must lie within chats; an out-of-range index throws IndexOutOfBoundsException.
      val chat = chats[index]
      ChatItem(
        chat,
        GroupChatClickLambda(navigator, chat),
        composer,
        8
      )
    }
  }
}
