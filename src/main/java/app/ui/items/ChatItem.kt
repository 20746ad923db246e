/*
 * Draws one tappable chat row: the chat's icon, loaded from its URL, on the left and the chat's
 * name in medium weight beside it, both centered vertically. The row and the icon are given the
 * same onItemClick, so tapping either one is meant to run the same action.
 */
package app.ui.items

import ai.gartetra.gartetra.domain.model.chat.Chat
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.components.ProfileImage

@Composable
fun ChatItem(
    chat: Chat,
    onItemClick: () -> Unit,
) {
    // Here clickable comes before padding, so the 12dp padding around the content is part of the
    // tap area.
    Row(
        Modifier
            .clickable(onClick = onItemClick)
            .padding(12.dp),
    ) {

        ProfileImage(
            url = chat.iconUrl,
            onClick = onItemClick,
            modifier = Modifier.align(Alignment.CenterVertically)
        )

        Column(
            Modifier
                .padding(start = 6.dp)
        ) {
            Row {
                // weight(1f) gives the name all the row width left after the icon.
                Text(
                    text = chat.name,
                    fontWeight = FontWeight.Medium,
                    modifier = Modifier
                        .weight(1f)
                        .padding(vertical = 4.dp)
                        .align(Alignment.CenterVertically),
                )
            }
        }
    }
}
