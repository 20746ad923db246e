/*
 * Renders one pending follow request as a row: the requester's profile image, then a column with
 * the name and accept and reject icon buttons, and the bio below. Taps on the row or the image go
 * to onItemClick, while the buttons report a decision through onClickStatusButton, true for accept
 * and false for reject. Nothing is kept here, so the caller owns the request and must act on both
 * callbacks.
 */
package app.ui.items

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.domain.model.account.Follow
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.ui.components.ProfileImage

@Composable
fun FollowRequestItem(
    follow: Follow,
    onItemClick: () -> Unit,
    onClickStatusButton: (Boolean) -> Unit,
) {
    // Padding comes before clickable in the modifier chain, so the 8dp margin lies outside the
    // touch area and taps there are not handled.
    Row(
        Modifier
            .padding(8.dp)
            .clickable(onClick = onItemClick),
    ) {

        // The image gets the same onItemClick, so tapping it behaves like tapping the row.
        ProfileImage(
            url = follow.account.iconUrl,
            onClick = onItemClick,
            modifier = Modifier.align(Alignment.CenterVertically)
        )

        Column(
            Modifier
                .padding(start = 6.dp)
        ) {
            Row(
                Modifier
                    .fillMaxWidth()
            ) {
                // A weight with fill = false lets the name take only the width it needs, up to
                // what the two buttons leave, so a long name shrinks instead of pushing the
                // buttons out of the row.
                Text(
                    text = follow.account.name,
                    fontWeight = FontWeight.Medium,
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f, fill = false)
                        .padding(vertical = 4.dp)
                        .align(Alignment.CenterVertically),
                )
                // Both buttons share one callback, and the Boolean argument is the only thing that
                // tells accept from reject.
                IconButton(
                    onClick = { onClickStatusButton(true) },
                ) {
                    Icon(
                        modifier = Modifier
                            .padding(horizontal = 4.dp)
                            .size(40.dp)
                            .align(Alignment.CenterVertically),
                        painter = painterResource(R.drawable.accept),
                        contentDescription = stringResource(R.string.Accept_Follow_Request),
                        tint = MaterialTheme.colors.primary,
                    )
                }
                IconButton(
                    onClick = { onClickStatusButton(false) },
                ) {
                    Icon(
                        modifier = Modifier
                            .padding(horizontal = 4.dp)
                            .size(40.dp)
                            .align(Alignment.CenterVertically),
                        painter = painterResource(R.drawable.reject),
                        contentDescription = stringResource(R.string.Reject_Follow_Request),
                        tint = MaterialTheme.colors.error,
                    )
                }
            }
            // The bio is cut to two lines with an ellipsis, so a long bio cannot make the item
            // taller than that.
            Text(
                text = follow.account.bio,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
        }
    }
}
