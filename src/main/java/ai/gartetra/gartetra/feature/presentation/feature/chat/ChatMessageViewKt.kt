/*
 * Draws one chat message as Compose UI: an optional date chip, then either an own-message layout
 * aligned to the end or another sender's layout with avatar, name, reactions and points, and last
 * an action menu when the message is selected. ChatMessageItem reads editing, playing, theme and
 * selection from the view model's uiState and passes plain flags down to MessageContent,
 * VoicePlayButton and SenderNameLabel. MessageContent picks one renderer per message by testing
 * its image, call and text fields in a fixed order. Taps flow back through the passed callbacks,
 * view model methods and route strings given to the NavController.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chat

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.domain.model.ChatTheme
import ai.gartetra.gartetra.domain.model.account.AccountType
import ai.gartetra.gartetra.domain.model.chat.ChatId
import ai.gartetra.gartetra.domain.model.chat.MessageModel
import ai.gartetra.gartetra.domain.model.chat.MessageType

import android.graphics.Bitmap
import android.net.Uri

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.StopCircle
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.navigation.NavController

import app.linkify.showBubbleText
import app.linkify.showCallTime
import app.linkify.showLinkifiedMessage

import coil.compose.SubcomposeAsyncImage

import widgets.ProfileImageCompact

import ai.gartetra.gartetra.domain.model.ReportCategory
import androidx.compose.material.icons.filled.Call
import androidx.compose.material.icons.filled.Circle
import androidx.compose.material.icons.outlined.Paid
import app.chat.ui.CancelEditAction
import app.chat.ui.DismissMenuAction

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import app.theme.AccentColor
import app.theme.BubbleBackground
import app.theme.HighlightBackground
import app.theme.LineMyBubble
import app.theme.MyBubble
import app.theme.ProgressColor
import app.theme.TextPrimary
import app.theme.UnreadIconColor

import timber.log.Timber

/**
 * Shows a sender's name on one line followed by optional call and voice icons. The name takes
 * weight(1f, fill = false), so a long name shrinks and ends in an ellipsis instead of pushing the
 * icons off the row, while a short name keeps its natural width and the icons sit right after it.
 * ChatMessageItem passes name, color, size and the voice flag, so the call icon keeps its default
 * of off there.
 */
@Composable
fun SenderNameLabel(
    modifier: Modifier,
    name: String,
    nameColor: Color = TextPrimary,
    calculatedFontSize: TextUnit = 14.sp,
    showVoiceIcon: Boolean = false,
    toneSelection: FontWeight? = null,
    showCallIcon: Boolean = false
) {
    Row(modifier = modifier) {
        Text(
            text = name,
            modifier = Modifier
                .weight(1f, fill = false)
                .align(Alignment.CenterVertically)
                .padding(end = 4.dp),
            color = nameColor,
            fontSize = calculatedFontSize,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        // Icons are drawn in a fixed order, call before voice, each at 20 dp; with both flags set
        // both appear.
        if (showCallIcon) {
            Icon(
                imageVector = Icons.Filled.Call,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = Color.Blue
            )
        }
        if (showVoiceIcon) {
            Icon(
                painter = painterResource(R.drawable.speaker),
                contentDescription = null,
                modifier = Modifier.size(20.dp)
            )
        }
    }
}

/**
 * Chooses the control shown beside a message. Only the current voice message gets a live control;
 * every other message gets a blank 24 dp spacer, so the surrounding row has the same width whether
 * or not a button shows. The old voice path offers stop and replay, the new one only shows a
 * spinner until playback is reported.
 */
@Composable
fun VoicePlayButton(
    modifier: Modifier,
    message: MessageModel,
    isCurrentVoiceMessage: Boolean,
    isMessagePlaying: Boolean?,
    isPlayingVoice: Boolean,
    onTapPlayButton: () -> Unit
) {
    // canPlayOldVoice is tested first, so a message for which both canPlayOldVoice and
    // canPlayNewVoice hold follows this branch.
    if (message.canPlayOldVoice && isCurrentVoiceMessage) {
        // While voice is playing a red stop icon shows; its tap calls the same onTapPlayButton as
        // the replay icon, so the caller decides between stopping and starting.
        if (isPlayingVoice) {
            Icon(
                imageVector = Icons.Filled.StopCircle,
                contentDescription = null,
                modifier = modifier
                    .clip(CircleShape)
                    .size(24.dp)
                    .clickable { onTapPlayButton() },
                tint = Color.Red
            )
        } else {
            // When voice is not playing, a non-null isMessagePlaying, true or false, means the
            // clip state is known and replay is offered; null falls through to the loading
            // spinner.
            if (isMessagePlaying != null) {
                Icon(
                    painter = painterResource(R.drawable.repeat),
                    contentDescription = null,
                    modifier = modifier
                        .clip(CircleShape)
                        .size(24.dp)
                        .clickable { onTapPlayButton() }
                )
            } else {
                // Voice is still loading
                CircularProgressIndicator(
                    modifier = modifier.padding(2.dp).size(20.dp),
                    color = ProgressColor
                )
            }
        }
    } else if (message.canPlayNewVoice && isCurrentVoiceMessage) {
        // On the new voice path the spinner shows for false and null and goes away once
        // isMessagePlaying is exactly true; then nothing is drawn, not even the spacer, so the row
        // narrows by the control's width.
        if (isMessagePlaying != true) {
            CircularProgressIndicator(
                modifier = modifier.padding(2.dp).size(20.dp),
                color = ProgressColor
            )
        }
    } else {
        Spacer(Modifier.size(24.dp))
    }
}

/**
 * Renders the centered date chip that ChatMessageItem places above the first message of a day. The
 * label is worked out on each composition against the device's current calendar, so a chip reading
 * Today becomes Yesterday only when it is composed again after midnight.
 */
@Composable
fun DateSeparator(message: MessageModel) {
    Column(Modifier) {
        Spacer(Modifier.height(12.dp))
        Row(
            Modifier
                .padding(5.dp)
                .padding(horizontal = 10.dp, vertical = 6.dp)
        ) {
            // This weighted spacer and the one after the chip split the leftover width equally,
            // which centers the chip.
            Spacer(Modifier.weight(1f))
            val createdAt = message.createdAt
            // Two Calendar instances in the default time zone, one for now and one set to
            // createdAt, compared field by field rather than by millisecond difference.
            val today = Calendar.getInstance()
            val created = Calendar.getInstance()
            created.time = createdAt
            // Year and day-of-year must both match; day-of-year alone would call a message from
            // the same day last year Today.
            val dateText =
                if (today.get(Calendar.YEAR) == created.get(Calendar.YEAR) &&
                    today.get(Calendar.DAY_OF_YEAR) == created.get(Calendar.DAY_OF_YEAR)
                ) {
                    stringResource(R.string.Today)
                } else {
                    // Moves today back one day in place; add rolls across the year boundary, so on
                    // the first day of a year a message from the last day of the previous year
                    // matches and shows Yesterday. From here on today holds yesterday's date.
                    today.add(Calendar.DAY_OF_YEAR, -1)
                    if (today.get(Calendar.YEAR) == created.get(Calendar.YEAR) &&
                        today.get(Calendar.DAY_OF_YEAR) == created.get(Calendar.DAY_OF_YEAR)
                    ) {
                        stringResource(R.string.Yesterday)
                    } else {
                        (if (today.get(Calendar.YEAR) == created.get(Calendar.YEAR)) {
                            // Chosen when the shifted date's year matches, giving month/day plus
                            // the short weekday name in the default locale. Because the test uses
                            // yesterday's year, on the first day of a year a message from earlier
                            // in the previous year also takes this short form.
                            SimpleDateFormat("MM/dd (EEE)", Locale.getDefault())
                        } else {
                            // Messages from other years get year/month/day with no weekday.
                            SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
                        }).format(createdAt)
                    }
                }
            // Background is applied before padding, so the rounded pill includes the 10 by 5 dp
            // inner space around the bold text.
            Text(
                text = dateText,
                modifier = Modifier
                    .background(BubbleBackground, RoundedCornerShape(24.dp))
                    .padding(horizontal = 10.dp, vertical = 5.dp),
                color = TextPrimary,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(Modifier.weight(1f))
        }
    }
}

/**
 * Renders the bubble body of one message inside the caller's Row. One renderer is picked by the
 * first matching case: an uploading image, an image being edited, a pending bitmap, a stored
 * image, a call record, a blocked AI text, and last plain text. Own text bubbles go to
 * showLinkifiedMessage, others to showBubbleText; colors reach those helpers as the packed Color
 * value converted to Long.
 */
@Composable
fun RowScope.MessageContent(
    modifier: Modifier,
    chatId: ChatId,
    chatTheme: ChatTheme,
    message: MessageModel,
    isEditing: Boolean,
    isPlaying: Boolean,
    navController: NavController,
    uriHandler: UriHandler,
    onClickTextMessage: () -> Unit,
    onLongClickTextMessage: () -> Unit
) {
    // Held with remember so it survives recomposition of this item; its value is passed to
    // ResourceImageComposable as isLoading.
    val isImageLoading = remember { mutableStateOf(false) }
    // Own images take 64 percent of the width offered to them and others 60 percent; on a 300 dp
    // slot that is 192 dp versus 180 dp.
    val widthFraction = if (message.isMine) 0.64f else 0.6f
    // One URL callback shared by both text helpers, sending each tapped link to the UriHandler
    // that ChatMessageItem supplies.
    val onClickUrl: (String) -> Unit = { url: String -> uriHandler.openUri(url) }
    // Logs type and playing state on every composition, which in a scrolling list can be many
    // times per message.
    Timber.d("#$# messageType = ${message.type} isPlaying = $isPlaying")
    // Order matters: a message with both sendingImage and pendingBitmap set shows only the upload
    // preview, since each later field is tested only when all earlier ones are null.
    if (message.sendingImage != null) {
        // Starts from a fresh Modifier rather than the caller's, so the caller's click handlers
        // are not attached to the upload preview.
        ImageMessageBubble(Modifier.fillMaxWidth(widthFraction), message.sendingImage!!)
    } else if (message.editingImage != null) {
        UriImage(modifier.fillMaxWidth(widthFraction), message.editingImage!!)
    } else if (message.pendingBitmap != null) {
        // Sized by row weight instead of a width fraction: next to the own-message spacer of
        // weight 1 it may take up to 0.64/1.64, about 39 percent, of the leftover width, and with
        // fill false it can stay smaller.
        BitmapImage(modifier.weight(widthFraction, fill = false), message.pendingBitmap!!)
    } else if (message.isImage) {
        ResourceImageComposable(
            message,
            isImageLoading.value,
            modifier.fillMaxWidth(widthFraction),
            navController
        )
    } else if (message.type == MessageType.call) {
        // Call records use the own-bubble colors of the theme, black on LineMyBubble for LINE and
        // white on MyBubble otherwise, whoever sent the message.
        val (textColor, backgroundColor) = when (chatTheme) {
            ChatTheme.LINE -> Pair(Color.Black, LineMyBubble)
            else -> Pair(Color.White, MyBubble)
        }
        // The tap handler opens the call history route built from the chat id value and the voice
        // chat id; the null check keeps a missing id from being written into the route as the text
        // null.
        VoiceChatDurationRow(modifier, message, textColor, backgroundColor) {
            val voiceChatId = message.voiceChatId
            if (voiceChatId != null) {
                navController.navigate("call_history/${chatId.value}/$voiceChatId")
            }
        }
    } else if (message.type == MessageType.ai_ng_text) {
        // Highlighted while the message is being edited or played; otherwise the theme's neutral
        // bubble color.
        val backgroundColor = if (!isEditing && !isPlaying) {
            if (chatTheme == ChatTheme.LINE) MaterialTheme.colorScheme.surfaceVariant else BubbleBackground
        } else {
            HighlightBackground
        }
        // The stored text is replaced with a fixed localized notice read through LocalContext, so
        // the message's own text is not passed to the helper, and the text color is
        // onSurfaceVariant whatever the highlight.
        showBubbleText(
            LocalContext.current.getString(R.string.This_message_can_not_be_displayed),
            MaterialTheme.colorScheme.onSurfaceVariant.value.toLong(),
            backgroundColor.value.toLong(),
            modifier
                .padding(end = 6.dp, bottom = 12.dp)
                .weight(1f, fill = false),
            onClickTextMessage,
            onLongClickTextMessage,
            onClickUrl
        )
    } else {
        if (message.isMine) {
            // Playing overrides the theme with black on HighlightBackground; unlike the
            // other-sender branch, isEditing plays no part, so an own message under edit keeps its
            // normal colors.
            val (textColor, backgroundColor) = if (isPlaying) {
                Pair(Color.Black, HighlightBackground)
            } else {
                when (chatTheme) {
                    ChatTheme.LINE -> Pair(Color.Black, LineMyBubble)
                    else -> Pair(Color.White, MyBubble)
                }
            }
            val text = message.text
            // A null text is shown as a single dash so the helper always receives a string; own
            // bubbles get 6 dp on both sides and no weight.
            showLinkifiedMessage(
                text ?: "-",
                textColor.value.toLong(),
                backgroundColor.value.toLong(),
                modifier.padding(start = 6.dp, end = 6.dp, bottom = 12.dp),
                onClickTextMessage,
                onLongClickTextMessage,
                onClickUrl
            )
        } else {
            // Highlight applies when either editing or playing; the LINE theme uses Material
            // surface colors, other themes the app's fixed colors.
            val (textColor, backgroundColor) = if (!isEditing && !isPlaying) {
                if (chatTheme == ChatTheme.LINE) {
                    Pair(MaterialTheme.colorScheme.onSurface, MaterialTheme.colorScheme.surfaceVariant)
                } else {
                    Pair(TextPrimary, BubbleBackground)
                }
            } else {
                Pair(TextPrimary, HighlightBackground)
            }
            // weight(1f, fill = false) lets a long bubble wrap within the space left beside the
            // details column instead of pushing that column off the row.
            showBubbleText(
                message.text,
                textColor.value.toLong(),
                backgroundColor.value.toLong(),
                modifier
                    .padding(end = 6.dp, bottom = 12.dp)
                    .weight(1f, fill = false),
                onClickTextMessage,
                onLongClickTextMessage,
                onClickUrl
            )
        }
    }
}

/**
 * Lays out one list item for a message, with the date chip above it and the action overlay after
 * it when needed. Own messages push the bubble to the end with a weighted spacer and put play
 * control, unread dot and time to its left; other senders show avatar and name unless the message
 * continues a run, with reactions, play control, time and voice points to the right. Editing,
 * playing, theme and selection come from viewModel.uiState at composition time; the boolean
 * parameters only change what is shown or hidden.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ChatMessageItem(
    modifier: Modifier,
    message: MessageModel,
    viewModel: ChatViewModel,
    navController: NavController,
    uriHandler: UriHandler,
    onTapPlayButton: () -> Unit,
    onClickMessage: () -> Unit,
    onLongClickMessage: () -> Unit,
    isConsecutive: Boolean,
    hideDetails: Boolean,
    hideSender: Boolean,
    isReadOnly: Boolean
) {
    val uiState = viewModel.uiState
    // Editing matches by equality of the whole message while playing matches only by id, so a
    // changed copy with the same id still counts as playing but may no longer count as editing.
    val isEditing = uiState.value.editMessage == message
    val isPlaying = uiState.value.playingMessage?.id == message.id
    val chatTheme = uiState.value.chatTheme
    Timber.d("#$## isEditing = $isEditing isPlaying = $isPlaying")
    // One remembered interaction source for the bubble's combinedClickable; indication is null, so
    // presses show no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    // Per-item flag for the retract-edit dialog; it starts closed whenever the item enters
    // composition.
    val showEditedDialog = remember { mutableStateOf(false) }
    // The chip is emitted before either layout, so the first message of a day gets it whether own
    // or not.
    if (message.isFirstMessageInDate) {
        DateSeparator(message)
    }
    if (message.isMine) {
        Row(modifier) {
            // The weighted spacer takes all spare width, pushing the details column and bubble to
            // the end.
            Spacer(Modifier.weight(1f))
            Column(
                Modifier
                    .align(Alignment.Bottom)
                    .padding(start = 24.dp, bottom = 12.dp)
            ) {
                Row(Modifier.align(Alignment.End)) {
                    // Own messages put the play control before the unread dot; the id match
                    // computed above serves as isCurrentVoiceMessage.
                    VoicePlayButton(
                        Modifier.align(Alignment.CenterVertically),
                        message,
                        isPlaying,
                        uiState.value.playingMessage?.isPlaying,
                        uiState.value.isPlayingVoice,
                        onTapPlayButton
                    )
                    // The unread dot shows only on own messages and only while isRead is false.
                    if (!message.isRead) {
                        Icon(
                            imageVector = Icons.Filled.Circle,
                            contentDescription = "",
                            modifier = Modifier.align(Alignment.CenterVertically),
                            tint = UnreadIconColor
                        )
                    }
                }
                // Own messages drop the time entirely under hideDetails, whereas other senders
                // keep it laid out but transparent.
                if (!hideDetails) {
                    Text(
                        text = DateFormat.getTimeInstance(DateFormat.SHORT).format(message.createdAt),
                        modifier = Modifier.align(Alignment.End),
                        fontSize = 12.sp
                    )
                }
            }
            // The same click callbacks go both to combinedClickable on the wrapper and into
            // MessageContent for the text helpers.
            MessageContent(
                Modifier.combinedClickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onLongClick = onLongClickMessage,
                    onClick = onClickMessage
                ),
                uiState.value.chatId,
                chatTheme,
                message,
                isEditing,
                isPlaying,
                navController,
                uriHandler,
                onClickMessage,
                onLongClickMessage
            )
        }
    } else {
        Row(modifier) {
            val bubbleModifier: Modifier
            // A continuation message skips the avatar and indents 36 dp in its place; the first
            // message of a day always restarts the run with avatar and name even when the sender
            // repeats.
            if (isConsecutive && !message.isFirstMessageInDate) {
                bubbleModifier = Modifier.padding(start = 36.dp, top = 2.dp, bottom = 2.dp)
            } else {
                // With hideSender an empty icon URL is passed, while the trailing lambda still
                // routes by the real sender's type and id.
                ProfileImageCompact(
                    Modifier
                        .align(Alignment.Top)
                        .padding(start = 6.dp, top = 12.dp),
                    if (hideSender) "" else message.sender.iconUrl
                ) {
                    // Users and AI accounts open different profile routes made of the sender id
                    // and current chat id, each after prepareNavigation; any other account type
                    // does nothing.
                    when (message.sender.type) {
                        AccountType.user -> {
                            viewModel.prepareNavigation()
                            navController.navigate(
                                "user_profile/${message.sender.id.value}/${viewModel.uiState.value.chatId.value}"
                            )
                        }
                        AccountType.ai -> {
                            viewModel.prepareNavigation()
                            navController.navigate(
                                "ai_profile/${message.sender.id.value}/${viewModel.uiState.value.chatId.value}"
                            )
                        }
                        else -> {}
                    }
                }
                // With the avatar present only 2 dp vertical padding is added and no start indent.
                bubbleModifier = Modifier.padding(top = 2.dp, bottom = 2.dp)
            }
            Column(Modifier) {
                // The name label appears exactly when the avatar does, being the negation of the
                // condition above.
                if (!isConsecutive || message.isFirstMessageInDate) {
                    // With hideSender the label is still composed with its padding but shows an
                    // empty name and no voice icon.
                    SenderNameLabel(
                        Modifier.padding(start = 4.dp, top = 10.dp, end = 4.dp, bottom = 4.dp),
                        if (!hideSender) message.sender.name else "",
                        MaterialTheme.colorScheme.onSurface,
                        12.sp,
                        !hideSender && message.sender.hasVoice
                    )
                }
                Row(Modifier) {
                    MessageContent(
                        bubbleModifier.combinedClickable(
                            interactionSource = interactionSource,
                            indication = null,
                            onLongClick = onLongClickMessage,
                            onClick = onClickMessage
                        ),
                        uiState.value.chatId,
                        chatTheme,
                        message,
                        isEditing,
                        uiState.value.playingMessage?.id == message.id,
                        navController,
                        uriHandler,
                        onClickMessage,
                        onLongClickMessage
                    )
                    // alpha 0 hides the details without removing them, so the layout keeps the
                    // same width whether or not details show; the clickables below are disabled by
                    // the same flag so invisible icons cannot be tapped.
                    Column(
                        Modifier
                            .align(Alignment.Bottom)
                            .padding(end = 12.dp, bottom = 12.dp)
                            .alpha(if (hideDetails) 0f else 1f)
                    ) {
                        Row(Modifier.align(Alignment.Start)) {
                            // Interactive reactions need both a chat that is not read-only and an
                            // editable message; otherwise at most a static liked mark appears.
                            if (!isReadOnly && message.isEditable) {
                                // Priority is liked, then edited, then neither: a liked message
                                // shows only the like toggle even if it was also edited, so the
                                // retract option is reachable only after unliking.
                                if (message.isLiked) {
                                    Icon(
                                        painter = painterResource(R.drawable.good_done),
                                        contentDescription = "",
                                        modifier = Modifier
                                            .size(24.dp)
                                            .clip(CircleShape)
                                            .clickable(enabled = !hideDetails) { viewModel.toggleLike(message) }
                                            .clip(CircleShape)
                                            .align(Alignment.CenterVertically),
                                        tint = AccentColor
                                    )
                                } else if (message.isEdited) {
                                    // Tapping the edited mark only opens the confirmation; the
                                    // retraction runs from the dialog's confirm button via
                                    // ResetMessageAction built from the view model, message and
                                    // dialog state.
                                    Icon(
                                        painter = painterResource(R.drawable.edit_done),
                                        contentDescription = "",
                                        modifier = Modifier
                                            .size(24.dp)
                                            .clip(CircleShape)
                                            .clickable(enabled = !hideDetails) { showEditedDialog.value = true }
                                            .clip(CircleShape)
                                            .align(Alignment.CenterVertically),
                                        tint = AccentColor
                                    )
                                    // The dialog sits inside the edited branch, so it leaves the
                                    // screen with the icon if the message stops showing as edited;
                                    // Cancel and outside taps only set the flag back to false.
                                    if (isEditMenuOpen(showEditedDialog)) {
                                        AlertDialog(
                                            onDismissRequest = { showEditedDialog.value = false },
                                            confirmButton = {
                                                TextButton(
                                                    onClick = ResetMessageAction(viewModel, message, showEditedDialog),
                                                    content = { Text(stringResource(R.string.Yes)) }
                                                )
                                            },
                                            dismissButton = {
                                                TextButton(
                                                    onClick = { showEditedDialog.value = false },
                                                    content = { Text(stringResource(R.string.Cancel)) }
                                                )
                                            },
                                            title = { Text(stringResource(R.string.Confirmation)) },
                                            text = { Text(stringResource(R.string.chat_confirm_to_retract_edit)) }
                                        )
                                    }
                                } else {
                                    Icon(
                                        painter = painterResource(R.drawable.good),
                                        contentDescription = "",
                                        modifier = Modifier
                                            .size(24.dp)
                                            .clip(CircleShape)
                                            .clickable(enabled = !hideDetails) { viewModel.toggleLike(message) }
                                            .clip(CircleShape)
                                            .align(Alignment.CenterVertically)
                                    )
                                    // The edit icon toggles: while this message is the one being
                                    // edited it is tinted AccentColor and its tap cancels editing,
                                    // otherwise its tap starts editing this message.
                                    Icon(
                                        painter = painterResource(R.drawable.edit),
                                        contentDescription = "",
                                        modifier = Modifier
                                            .size(24.dp)
                                            .clip(CircleShape)
                                            .clickable(enabled = !hideDetails) {
                                                // Both actions return a function that the trailing
                                                // () invokes at once; isEditing is the value
                                                // captured at the last composition.
                                                if (isEditing) {
                                                    CancelEditAction(viewModel)()
                                                } else {
                                                    EditMessageAction(message, viewModel)()
                                                }
                                            }
                                            .clip(CircleShape)
                                            .align(Alignment.CenterVertically),
                                        tint = if (isEditing) AccentColor else MaterialTheme.colorScheme.onSurfaceVariant
                                    )
                                }
                            } else {
                                // For read-only chats or non-editable messages a like is shown
                                // only as a mark with no click handler.
                                if (message.isLiked) {
                                    Icon(
                                        painter = painterResource(R.drawable.good_done),
                                        contentDescription = "",
                                        modifier = Modifier
                                            .size(24.dp)
                                            .align(Alignment.CenterVertically),
                                        tint = AccentColor
                                    )
                                }
                            }
                            // Other senders' play control follows the reaction icons in the same
                            // row.
                            VoicePlayButton(
                                Modifier.align(Alignment.CenterVertically),
                                message,
                                isPlaying,
                                viewModel.uiState.value.playingMessage?.isPlaying,
                                viewModel.uiState.value.isPlayingVoice,
                                onTapPlayButton
                            )
                        }
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Text(
                                text = DateFormat.getTimeInstance(DateFormat.SHORT).format(message.createdAt),
                                modifier = Modifier,
                                fontSize = 12.sp
                            )
                            Spacer(Modifier.width(8.dp))
                            // Points show only for messages that can play voice; a missing cost is
                            // shown rather than hidden, so null gives 0 Pt and a cost of 5 gives 5
                            // Pt.
                            if (message.canPlayVoice) {
                                val points = message.consumingPointToGenerateVoiceMessage ?: 0
                                Row(verticalAlignment = Alignment.CenterVertically) {
                                    Icon(
                                        imageVector = Icons.Outlined.Paid,
                                        contentDescription = null,
                                        modifier = Modifier.size(16.dp)
                                    )
                                    Spacer(Modifier.width(2.dp))
                                    Text(
                                        text = "$points Pt",
                                        fontSize = 12.sp,
                                        fontWeight = FontWeight.Bold
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    // Dimmed overlay with the message menu for the selected message
    if (message == viewModel.uiState.value.selectedMessage) {
        // The clipboard manager is read from the composition local here so the copy action
        // receives it as a plain value.
        val clipboardManager = LocalClipboardManager.current
        // Covers the item with a half-transparent scrim; a tap anywhere on it passes null to
        // setSelectedMessage.
        Row(
            Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.scrim.copy(alpha = 0.5f))
                .clickable { viewModel.setSelectedMessage(null) }
        ) {
            // A fixed 128 dp spacer comes before the menu in the row.
            Spacer(Modifier.width(128.dp))
            // Own messages use a very large horizontal offset with a 16 dp drop, moving the menu
            // toward the end; others open 16 dp in from the start with no drop.
            val menuOffset = if (message.isMine) {
                DpOffset(9999.dp, 16.dp)
            } else {
                DpOffset(16.dp, 0.dp)
            }
            // Always expanded while this overlay exists; dismissal, like the scrim tap, passes
            // null to setSelectedMessage.
            DropdownMenu(
                expanded = true,
                onDismissRequest = { viewModel.setSelectedMessage(null) },
                offset = menuOffset
            ) {
                // isDeletable is evaluated separately for the label and for the click; when false
                // the item opens the report route built from ReportCategory.messages and the
                // message id.
                DropdownMenuItem(
                    text = { Text(if (viewModel.isDeletable(message)) stringResource(R.string.Delete) else stringResource(R.string.Report)) },
                    onClick = { if (viewModel.isDeletable(message)) viewModel.deleteMessage(message) else navController.navigate("report/${ReportCategory.messages}/${message.id}") }
                )
                // Copy and cancel take prebuilt action objects passed straight as onClick.
                DropdownMenuItem(
                    text = { Text(stringResource(R.string.copy_text)) },
                    onClick = CopyMessageAction(message, viewModel, clipboardManager)
                )
                DropdownMenuItem(
                    text = { Text(stringResource(R.string.Cancel)) },
                    onClick = DismissMenuAction(viewModel)
                )
            }
        }
    }
}

/**
 * Reads the dialog flag; because the read happens during composition, Compose recomposes the
 * caller when the flag changes.
 */
fun isEditMenuOpen(state: MutableState<Boolean>): Boolean {
    return state.value
}

/**
 * Shows an in-memory bitmap through Coil's SubcomposeAsyncImage with a spinner while loading,
 * cropped to fill its bounds. Padding comes before clip, so the 6 dp margin lies outside the 12 dp
 * rounded corners.
 */
@Composable
fun BitmapImage(modifier: Modifier, bitmap: Bitmap) {
    SubcomposeAsyncImage(
        model = bitmap,
        contentDescription = "",
        modifier = modifier
            .padding(6.dp)
            .clip(RoundedCornerShape(12.dp)),
        loading = { CircularProgressIndicator() },
        contentScale = ContentScale.Crop
    )
}

/**
 * Same frame as BitmapImage but loads from a Uri and takes an alpha; ImageMessageBubble sets it to
 * 0.5, and other callers get full opacity by default.
 */
@Composable
fun UriImage(modifier: Modifier, uri: Uri, alpha: Float = 1f) {
    SubcomposeAsyncImage(
        model = uri,
        contentDescription = "",
        modifier = modifier
            .padding(6.dp)
            .clip(RoundedCornerShape(12.dp)),
        loading = { CircularProgressIndicator() },
        contentScale = ContentScale.Crop,
        alpha = alpha
    )
}

/**
 * Loads the message's resourceUrl with the same 6 dp margin, 12 dp rounding and crop as the other
 * image helpers.
 */
@Composable
fun ResourceImageComposable(
    message: MessageModel,
    isLoading: Boolean,
    modifier: Modifier = Modifier,
    navController: NavController
) {
    SubcomposeAsyncImage(
        model = message.resourceUrl,
        contentDescription = "",
        modifier = modifier
            .padding(6.dp)
            .clip(RoundedCornerShape(12.dp)),
        loading = { CircularProgressIndicator() },
        contentScale = ContentScale.Crop
    )
}

/**
 * Wraps UriImage at alpha 0.5 with an indeterminate CircularProgressIndicator in the primary color
 * on a scrim track, centered in the Box.
 */
@Composable
fun ImageMessageBubble(modifier: Modifier, uri: Uri) {
    // The Box has no size of its own and wraps the image; zIndex(1f) puts the spinner on top even
    // though it is declared first.
    Box(Modifier, contentAlignment = Alignment.Center) {
        // Upload progress drawn above the half-transparent preview
        CircularProgressIndicator(
            modifier = Modifier
                .size(32.dp)
                .zIndex(1f),
            color = MaterialTheme.colorScheme.primary,
            trackColor = MaterialTheme.colorScheme.scrim
        )
        UriImage(modifier, uri, 0.5f)
    }
}

/**
 * Shows a call record as its formatted duration through showCallTime. readTime carries the text
 * color and tintReadTime the bubble color as MessageContent passes them, and
 * onOpenEditMessageOverlay receives MessageContent's call-history navigation.
 */
@Composable
fun VoiceChatDurationRow(
    modifier: Modifier,
    message: MessageModel,
    readTime: Color,
    tintReadTime: Color,
    onOpenEditMessageOverlay: () -> Unit
) {
    // Both the call id and the duration must be present; if either is null nothing is drawn, so
    // there is nothing to tap.
    if (message.voiceChatId != null && message.voiceChatDuration != null) {
        val duration = message.voiceChatDuration!!.formatted
        // clickable comes before padding, so the tap area includes the 6 dp side margins and the
        // 12 dp bottom margin.
        showCallTime(
            duration,
            readTime.value.toLong(),
            tintReadTime.value.toLong(),
            modifier
                .clickable { onOpenEditMessageOverlay() }
                .padding(start = 6.dp, end = 6.dp, bottom = 12.dp)
        )
    }
}
