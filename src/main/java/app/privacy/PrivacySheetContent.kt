/*
 * Supplies the search bar's trailing slot: when expanded is true it shows an IconButton with the
 * shared sheetContent, whose click invokes onDismiss if it is not null; otherwise it shows
 * nothing.
 */
package app.privacy

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

internal class PrivacySheetContent(
    private val expanded: Boolean,
    private val onDismiss: (() -> Unit)?
) {
    @Composable
    operator fun invoke() {
        if (expanded) {
            val onClose = remember(onDismiss) { ClickActionWrapper { onDismiss?.invoke() } }
            IconButton(onClick = onClose, content = SearchBarSingletons.sheetContent)
        }
    }
}
