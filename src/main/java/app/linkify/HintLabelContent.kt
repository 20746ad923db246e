/*
 * Shows the hint on a single line in the onSecondary color, and cuts off long hints with an
 * ellipsis.
 */
package app.linkify

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow

@Composable
fun HintLabelContent(hint: String) {
    Text(
        text = hint,
        color = MaterialTheme.colors.onSecondary,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
    )
}
