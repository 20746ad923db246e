/*
 * Holds reusable composable lambdas for the creating list and its confirmation dialog as static
 * fields, so the same instances can be passed as button content, title or loading item.
 */
package app.profile.accountlist

import ai.gartetra.gartetra.R
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import app.ui.scaffold.Text
import app.ui.scaffold.TextButtonScope
import app.ui2.getStringResource
import app.ui.components.LoadingRow

internal object CreatingDialogContents {
  @JvmField
  val loadingItemLambda : @Composable LazyItemScope.() -> Unit = {
    LoadingRow()
  }

  /**
   * CreatingItemActionsContent uses this lambda as the label of its confirm button.
   */
  @JvmField
  val okButtonLambda : @Composable TextButtonScope.() -> Unit = {
    Text(text = getStringResource(R.string.OK))
  }

  @JvmField
  val cancelButtonLambda : @Composable TextButtonScope.() -> Unit = {
    Text(text = getStringResource(R.string.Cancel))
  }

  @JvmField
  val confirmationTitleLambda : @Composable () -> Unit = {
    Text(text = getStringResource(R.string.Confirmation), fontSize = 18.sp, fontWeight = v6.q.f)
  }
}
