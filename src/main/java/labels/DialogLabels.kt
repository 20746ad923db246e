package labels

import ai.gartetra.gartetra.R
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/** 確認ダイアログの文言 (題名、確定、取消)。 */
object DialogLabels {
    /**
     * The dialog title takes no receiver. The two button labels take RowScope, so they fit slots
     * that lay their content out in a row.
     */
    val title: @Composable () -> Unit = { Text(text = stringResource(R.string.Confirmation)) }
    val confirmButton: @Composable RowScope.() -> Unit = { Text(text = stringResource(R.string.OK)) }
    val denyButton: @Composable RowScope.() -> Unit = { Text(text = stringResource(R.string.Cancel)) }
}
