package app.chat.input

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.g_2
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Send
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.scaffold.r1_2
import textfield.messageTextField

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
    val canSend = inputMessage.value.isNotEmpty() && !isSending

    Row(
        modifier = rootModifier
    ) {
        messageTextField(
            modifier,
            inputMessage.value,
            hint,
            chatEnabled,
            singleLine
        ) { message ->
            inputMessage.value = message
            moveToEnd()
        }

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
                    tint = if (canSend) r1_2.a_5.current.h() else r1_2.a_5.current.d()
                )
            }
        }

        AnimatedVisibility(visible = !showSend) {
            Spacer(g_2.h(g_2.t(Modifier, 6), 32))
        }
    }
}
