/*
 * Draws one tappable user row with the user's icon and name side by side, both centered
 * vertically. The row and the icon are both given onItemClick, so tapping either one is meant to
 * run the same action.
 */
package app.ui.items

import ai.gartetra.gartetra.domain.model.user.User
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.components.ProfileImage

@Composable
fun UserItem(
    user: User,
    onItemClick: () -> Unit,
) {
    // The row spans the full width. Because padding comes before clickable, the outer 8dp is not
    // part of the tap area.
    Row(
        Modifier
            .fillMaxWidth()
            .padding(8.dp)
            .clickable(onClick = onItemClick),
    ) {
        ProfileImage(
            url = user.account.iconUrl,
            onClick = onItemClick,
            modifier = Modifier.align(Alignment.CenterVertically)
        )
        Text(
            text = user.account.name,
            fontSize = 14.sp,
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .padding(6.dp)
        )
    }
}
