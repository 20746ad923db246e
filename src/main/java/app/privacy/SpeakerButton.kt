/*
 * Draws a single-line name label, optionally followed by a tinted speaker icon that can show a
 * loading spinner on top. The name and the icon have separate click handlers: onClick is required,
 * while onIconClick may be null, in which case tapping the icon does nothing.
 */
package app.privacy

import ai.gartetra.gartetra.R
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors

@Composable
fun SpeakerButton(
    modifier: Modifier,
    name: String,
    showSpeakerIcon: Boolean,
    isLoading: Boolean,
    onClick: () -> Unit,
    onIconClick: (() -> Unit)? = null
) {
    Row(
        modifier = modifier,
    ) {
        // A weight with fill = false lets the name shrink and end in an ellipsis when space is
        // tight, but keeps its natural width otherwise. The icon therefore sits right after the
        // text rather than at the far end of the row.
        Text(
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .padding(horizontal = 4.dp)
                .weight(1f, fill = false)
                .clickable {
                    onClick()
                },
            text = name,
            fontSize = 16.sp,
            fontWeight = FontWeight.W600,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        if (showSpeakerIcon) {
            Box(modifier = Modifier.align(Alignment.CenterVertically)) {
                // The circle clip covers the full 24dp box, but the 2dp padding comes before
                // clickable. The tappable and drawn area is therefore the inner 20dp.
                Image(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .clip(CircleShape)
                        .size(24.dp)
                        .padding(2.dp)
                        .clickable {
                            onIconClick?.invoke()
                        }
                        .testTag("speakerIcon"),
                    painter = painterResource(id = R.drawable.speaker),
                    contentDescription = "",
                    colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.c()),
                )
                // The spinner is drawn after the icon in the same Box, at the same size and
                // centre, so it covers the icon. It can appear only when showSpeakerIcon is also
                // true.
                if (isLoading) {
                    CircularProgressIndicator(
                        color = AppColors.color,
                        modifier = Modifier
                            .align(Alignment.Center)
                            .size(24.dp)
                            .testTag("loadingIndicator"),
                    )
                }
            }
        }
    }
}
