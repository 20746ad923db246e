/*
 * Draws circular progress spinners for loading states. LoadingRow is an inline spinner that takes
 * no space when hidden. LoadingPanel fills its parent and absorbs taps, so the content underneath
 * cannot be used while it shows. Both let the caller set the spinner's alignment and color, with
 * the color defaulting to the theme's onPrimary.
 */
package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import androidx.compose.material.MaterialTheme

@Composable
fun LoadingRow(
    alignment: Alignment = Alignment.Center,
    color: Color = MaterialTheme.colors.onPrimary,
    visible: Boolean = true
) {
    // When visible is false nothing is emitted, so the row leaves no gap in the layout.
    if (visible)
    Box(modifier = Modifier.fillMaxWidth(1f).padding(12.dp)) {
        CircularProgressIndicator(
            modifier = Modifier
                .size(32.dp)
                .align(alignment),
            color = color,
            backgroundColor = MaterialTheme.colors.surface
        )
    }
}

@Composable
fun LoadingPanel(
    alignment: Alignment = Alignment.Center,
    color: Color = MaterialTheme.colors.onPrimary,
    visible: Boolean = true
) {
    // Remembered outside the if, so one interaction source is kept across recompositions and
    // shared by both branches.
    val interactionSource = remember { MutableInteractionSource() }

    if (visible)
    // Fills the parent and uses a clickable with an empty handler and no indication, so taps are
    // swallowed without a ripple; the surface tint at 60% alpha dims what lies beneath.
    Box(
        modifier = Modifier
            .fillMaxSize(1f)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = { }
            )
            .background(
                MaterialTheme.colors.surface.copy(alpha = 0.6f),
                RectangleShape
            )
        ) {
        CircularProgressIndicator(
            modifier = Modifier
                .padding(24.dp)
                .size(32.dp)
                .align(alignment),
            color = color,
            backgroundColor = MaterialTheme.colors.surface
        )
    }

    else Box(
        modifier = Modifier
            .fillMaxSize(1f)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = { }
            )
            .padding(all = 48.dp)
    ) {
        // In the not-visible branch the box still fills the parent and swallows taps, with the
        // spinner inset by 48 dp plus 24 dp and no tinted background.
        CircularProgressIndicator(
            modifier = Modifier
                .padding(24.dp)
                .size(32.dp)
                .align(alignment),
            color = color,
            backgroundColor = MaterialTheme.colors.surface
        )
    }
}
