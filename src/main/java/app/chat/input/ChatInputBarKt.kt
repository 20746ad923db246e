/*
 * Renders a chat input row: a hint text field bound to the caller's MutableState, followed by
 * either a send button or a fixed-size spacer, chosen by showSend. Each edit writes the new text
 * into inputMessage and then calls moveToEnd. Send passes the current text to onSend without
 * clearing it, so resetting the field is up to the caller.
 */
package app.chat.input

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Send
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.unit.dp
import app.linkify.HintTextField

@Composable
fun chatInputBar(rootModifier: Modifier,
                 modifier: Modifier,
                 inputMessage: MutableState<String>,
                 hint: String,
                 chatEnabled: Boolean,
                 singleLine: Boolean = false,
                 showSend: Boolean = true,
                 isSending: Boolean,
                 onSend: (String) -> Unit,
                 moveToEnd: () -> Unit) {
    // Send is enabled only when there is text and nothing is sending. For example, "hi" with
    // isSending true gives false. Text made only of whitespace still counts as non-empty.
    val canSend = inputMessage.value.isNotEmpty() && !isSending

    Row(
        modifier = rootModifier
    ) {
        HintTextField(
            modifier,
            inputMessage.value,
            hint,
            chatEnabled,
            singleLine
        ) { message ->
            inputMessage.value = message
            moveToEnd()
        }

        // The button and the spacer use opposite flags, so once animations settle exactly one of
        // them closes the row.
        AnimatedVisibility(visible = showSend) {
            IconButton(
                onClick = {
                    onSend(inputMessage.value)
                },
                modifier = Modifier.align(Alignment.CenterVertically),
                enabled = canSend
            ) {
                Icon(
                    Icons.Filled.Send,
                    "",
                    tint = if (canSend) MaterialTheme.colors.onPrimary else MaterialTheme.colors.secondaryVariant
                )
            }
        }

        AnimatedVisibility(visible = !showSend) {
            Spacer(Modifier.width(6.dp).height(32.dp))
        }
    }
}
