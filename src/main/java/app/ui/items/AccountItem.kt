/*
 * Draws a single account as a list row. The row shows the profile image, the name with optional
 * voice and lock icons, and the display handle. A relationship button appears for other accounts,
 * followed by the bio and a line of optional stats: model name, message count and data count. Each
 * optional part is left out entirely when its source value is false, empty or null, so rows for
 * different accounts can differ in height.
 */
package app.ui.items

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.domain.model.account.Account
import ai.gartetra.gartetra.domain.model.account.Relationship
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.List
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.SecondaryTextColor
import app.ui.relationship.PlainImage
import app.ui.relationship.RelationshipStatusButton
import app.ui.components.ProfileImage

/**
 * Both the row and its profile image report taps through onItemClick. Relationship taps go through
 * a separate, optional callback.
 */
@Composable
fun AccountRow(
    account: Account,
    relationship: Relationship,
    onItemClick: () -> Unit,
    onRelationshipClick: (() -> Unit)? = null,
    clickable: Boolean = true,
) {
    // The click modifier comes after the padding, so the tappable area excludes the 8dp outer
    // margin.
    Row(
        modifier = Modifier
            .padding(8.dp)
            .clickable(onClick = onItemClick)
    ) {
        // The image gets its own click handler that calls the same onItemClick, so a tap on the
        // picture behaves like a tap on the row.
        ProfileImage(modifier = Modifier, url = account.iconUrl, onClick = { onItemClick() })
        Column(modifier = Modifier.padding(start = 6.dp)) {
            Row {
                // Weight 1 lets the name column take all width left over after the relationship
                // button, keeping the button pinned to the end.
                Column(modifier = Modifier.weight(1f)) {
                    Row {
                        // With fill set to false the name only takes the width it needs, up to the
                        // remaining space. The voice and lock icons then sit right after it and
                        // stay visible while a long name is cut off with an ellipsis after two
                        // lines.
                        Text(
                            modifier = Modifier
                                .weight(1f, fill = false)
                                .padding(vertical = 4.dp)
                                .align(Alignment.CenterVertically),
                            text = account.name,
                            fontWeight = FontWeight.Bold,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                        )
                        if (account.hasVoice) {
                            Spacer(modifier = Modifier.width(4.dp))
                            Image(
                                painter = painterResource(id = R.drawable.speaker),
                                contentDescription = null,
                                modifier = Modifier
                                    .size(24.dp)
                                    .padding(2.dp),
                                colorFilter = ColorFilter.tint(MaterialTheme.colors.onBackground),
                            )
                        }
                        if (account.isPrivate) {
                            Spacer(modifier = Modifier.width(4.dp))
                            PlainImage(
                                painter = painterResource(id = R.drawable.lock),
                                tint = MaterialTheme.colors.onBackground,
                            )
                        }
                    }
                    // A single line holds the account's display name, in secondary text color.
                    Text(
                        text = account.accountNameForDisplay(),
                        color = SecondaryTextColor,
                        fontSize = 14.sp,
                        maxLines = 1,
                    )
                }
                Spacer(modifier = Modifier.width(8.dp))
                // The relationship button is not shown for the signed-in user's own account.
                if (!account.isMyself) {
                    RelationshipStatusButton(
                        relationship = relationship,
                        action = { onRelationshipClick?.invoke() },
                        modifier = Modifier.align(Alignment.CenterVertically),
                    )
                }
            }
            // The bio takes no space when it is an empty string.
            if (account.bio.isNotEmpty()) {
                Text(
                    text = account.bio,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )
            }
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Both paddings come after the background, so both lie inside the chip. That gives
                // 4 + 4 = 8dp of horizontal space on each side of the text and 2dp vertically.
                account.modelDisplayName?.let {
                    // Model name shown as a rounded chip whose background follows the system theme
                    Text(
                        text = it,
                        modifier = Modifier
                            .clip(RoundedCornerShape(20.dp))
                            .background(if (isSystemInDarkTheme()) Color.Gray else Color.White)
                            .padding(horizontal = 4.dp, vertical = 2.dp)
                            .align(Alignment.CenterVertically)
                            .padding(horizontal = 4.dp),
                        fontSize = 12.sp
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                }
                // A null count hides both the chat icon and the number.
                account.messagesCount?.let {
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.chat),
                            contentDescription = null,
                            modifier = Modifier.size(18.dp)
                        )
                        // The "%,d" pattern adds grouping separators in the default locale, so
                        // 1234567 is shown as "1,234,567" where the comma is the separator.
                        Text(text = "%,d".format(it), fontSize = 12.sp)
                    }
                    Spacer(modifier = Modifier.width(8.dp))
                }
                // The data count is the last item on the line, so it has no trailing spacer.
                account.dataCount?.let {
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            imageVector = Icons.Filled.List,
                            contentDescription = null
                        )
                        Text(text = "%,d".format(it), fontSize = 12.sp)
                    }
                }
            }
        }
    }
}
