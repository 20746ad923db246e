/*
 * Draws the chat body as a composable that is called with scaffold padding. It picks one of three
 * panes from the view model's search flag and the searcher's message list. The class only holds
 * the collaborators the panes need, and invoke passes them through unchanged. The search result
 * list shows only while a search is active and the list is non-null. Otherwise the regular chat
 * content shows when a list exists, and the alternate chat content shows when it is null.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chat

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.ClipboardManager
import androidx.navigation.NavController
import kotlinx.coroutines.CoroutineScope

/**
 * Operator invoke lets an instance be called like a composable function that takes PaddingValues.
 */
class ChatBodyContent(
    val interactionSource: MutableInteractionSource,
    val viewModel: ChatViewModel,
    val focusManager: FocusManager,
    val navController: NavController,
    val clipboardManager: ClipboardManager,
    val coroutineScope: CoroutineScope,
    val theme: AICreateFormState,
    val lazyListState: LazyListState
) {
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // The whole padded area is clickable with no ripple (indication = null), so a tap on the
        // background runs ClearSearchAction with the view model and focus manager.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = ClearSearchAction(viewModel, focusManager)
                )
        ) {
            val isSearching = viewModel.uiState.value.isSearching
            val messageSearcher = viewModel.messageSearcher
            // This is true only when both conditions hold. For example, isSearching = true with a
            // non-null list gives true, and a null list gives false whatever the flag is.
            val currentDisplay = isSearching && messageSearcher.messages.value != null
            val displayMessages = messageSearcher.messages.value
            when {
                // A null message list selects the alternate chat content below, regardless of the
                // search flag.
                displayMessages != null -> {
                    when {
                        viewModel.uiState.value.isSearching -> {
                            // In this branch currentDisplay is always true, since the list is
                            // non-null and isSearching holds.
                            AnimatedVisibility(
                                visible = currentDisplay,
                                modifier = Modifier.fillMaxSize()
                            ) {
                                MessageListVisibility(
                                    viewModel,
                                    displayMessages
                                )
                            }
                        }

                        else -> {
                            // This shadows the outer flag. The outer flag is false here because
                            // isSearching is false, so this copy is true and the chat content
                            // shows.
                            val currentDisplay = !currentDisplay

                            AnimatedVisibility(
                                visible = currentDisplay,
                                modifier = Modifier.fillMaxSize()
                            ) {
                                AnimatedChatContent(
                                    navController,
                                    clipboardManager,
                                    viewModel,
                                    coroutineScope,
                                    theme,
                                    lazyListState
                                )
                            }
                        }
                    }
                }

                else -> {
                    // The outer flag is false whenever the list is null, so this inverted copy is
                    // always true in this branch.
                    val currentDisplay = !currentDisplay

                    AnimatedVisibility(
                        visible = currentDisplay,
                        modifier = Modifier.fillMaxSize()
                    ) {
                        AnimatedChatContentAlt(
                            navController,
                            clipboardManager,
                            viewModel,
                            coroutineScope,
                            theme,
                            lazyListState
                        )
                    }
                }
            }
        }
    }
}
