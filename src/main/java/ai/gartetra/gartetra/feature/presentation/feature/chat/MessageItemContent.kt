/*
 * A composable content block that renders one chat message from a list, followed by an animated
 * native ad slot. It works out grouping from the previous message's sender and builds the flag,
 * click and resend callbacks for this message. The options and share flags are read from the view
 * model's current UI state each time the block composes.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chat

import ai.gartetra.gartetra.domain.model.chat.MessageModel
import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.c5_2
import app.chat.ui.NativeAdContent
import app.chat.ui.OnMessageClickAction
import app.chat.ui.ResendMessageAction
import app.chat.ui.ToggleChatFlagAction
import timber.log.Timber

class MessageItemContent(
    private val index: Int,
    private val messages: List<MessageModel>,
    private val message: MessageModel,
    private val viewModel: ChatViewModel,
    private val navigator: androidx.navigation.NavController,
    private val platformOwner: c5_2,
    private val context: Context
) : @Composable AnimatedVisibilityScope.() -> Unit {
    @Composable
    override fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        val messageModel = message
        val navigator = this.navigator
        val owner = platformOwner
        Column(modifier = Modifier) {
            // A message groups with the one before it when both senders have the same id value.
            // For example, index 3 whose messages[2] comes from the same sender gives true, while
            // index 0 is never grouped.
            val isInSameGroup =
                index > 0 && messages[index - 1].sender.id.value == messageModel.sender.id.value
            MessageItem(
                modifier = Modifier,
                message = messageModel,
                viewModel = viewModel,
                navigator = navigator,
                platformOwner = owner,
                onFlagClicked = ToggleChatFlagAction(viewModel),
                onMessageClicked = OnMessageClickAction(messageModel, context, viewModel),
                onResendMessageClick = ResendMessageAction(messageModel, viewModel),
                isInSameGroup = isInSameGroup,
                isOptionsShowing = viewModel.uiState.value.isOptionsOpen,
                isShareDisabled = viewModel.uiState.value.isShareDisabled,
                isFirstMessage = index == 0
            )
            Timber.d("##CHAT #AD#messageModel. messageId = ${messageModel.id} displayAd=${messageModel.displayAd}")
            // The ad area animates in or out as displayAd changes for this message.
            AnimatedVisibility(
                visible = messageModel.displayAd,
                content = NativeAdContent(messageModel, viewModel, navigator)
            )
        }
    }
}
