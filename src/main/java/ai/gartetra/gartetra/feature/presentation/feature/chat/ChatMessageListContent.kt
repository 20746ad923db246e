/*
 * Fills a list scope with, in this order, an optional header indicator, one entry per message
 * keyed by ItemKeyLookup, and an optional footer indicator. The header and footer flags are read
 * from the view model's ui state on every invocation.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chat

import ai.gartetra.gartetra.domain.model.chat.MessageModel
import android.content.Context
import app.chat.ui.DialogComposables
import app.chat.ui.ItemKeyLookup
import app.chat.ui.MessageAnimatedContent

class ChatMessageListContent(
    val viewModel: ChatViewModel,
    val messages: List<MessageModel>,
    val state: androidx.navigation.NavController,
    val clipboard: androidx.compose.ui.platform.c5_2,
    val context: Context
) : Function1<j4.h0_2, Unit> {

    override fun invoke(scope: j4.h0_2) {
        // MainContentsCollectionJob calls updateListState(false, false) when index 0 is the first
        // visible item while this flag is set.
        if (viewModel.uiState.value.showHeaderItem) {
            j4.h0_2.b(scope, null, DialogComposables.listItemIndicator, 3)
        }

        // The count is messages.size, so an empty list adds only the flagged indicators. The same
        // list is passed twice to MessageAnimatedContent.
        scope.c(
            messages.size,
            null,
            ItemKeyLookup(messages),
            k5.a_2(
                -1091073711,
                MessageAnimatedContent(messages, messages, viewModel, state, clipboard, context),
                true
            )
        )

        if (viewModel.uiState.value.showFooterItem) {
            j4.h0_2.b(scope, null, DialogComposables.listItemIndicatorSecond, 3)
        }
    }
}
