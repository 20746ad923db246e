/*
 * Supplies the body for an animated-visibility slot: a tinted delete icon tied to one replacement.
 * Tapping the icon does not delete anything by itself. It only marks that replacement as focused
 * in the view model. The AnimatedVisibilityScope receiver is never read, so the icon looks the
 * same throughout the enter and exit animation.
 */
package ai.gartetra.gartetra.feature.presentation.feature.replacement

import ai.gartetra.gartetra.domain.model.replacement.Replacement
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class DeleteButtonContent(
    val viewModel: ReplacementListViewModel,
    val replacement: Replacement
) : @Composable (AnimatedVisibilityScope.() -> Unit) {

    @Composable
    override fun invoke(receiver: AnimatedVisibilityScope) {
        val theme = MaterialTheme.colorScheme
        Icon(
            imageVector = Icons.Default.Delete,
            contentDescription = "",
            modifier = Modifier
                .padding(horizontal = 12.dp, vertical = 6.dp)
                .size(32.dp)
                .wrapContentHeight(Alignment.CenterVertically)
                .clickable {
                    // This only sets the focus. DeleteReplacementEffect sets focusedReplacement
                    // back to null after a successful delete, and ClearReplacementAction does the
                    // same when the user backs out.
                    viewModel.setFocusedReplacement(replacement)
                },
            tint = theme.b()
        )
    }

}
