/*
 * Dismiss button for the blocking dialog: calls onDismiss on press and shows the shared Cancel
 * label.
 */
package app.profile.accountlist

import androidx.compose.runtime.Composable
import app.ui.scaffold.TextButton

private class DismissDialogContent(val onDismiss: () -> Unit) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
      TextButton(
        onClick = onDismiss,
        content = BlockingDialogContents.cancelButtonLambda
      )
    }
  }
