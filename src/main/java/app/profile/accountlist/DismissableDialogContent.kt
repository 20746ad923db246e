/*
 * Material text button that calls onDismiss on press, labelled with the RowScope Cancel content
 * from UnblockDialogContents.
 */
package app.profile.accountlist

import androidx.compose.runtime.Composable
import androidx.compose.material.TextButton

internal class DismissableDialogContent(private val onDismiss: () -> Unit) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
      TextButton(onClick = onDismiss, content = UnblockDialogContents.cancelButtonLambda)
    }
  }
