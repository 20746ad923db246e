/*
 * Holds reusable composable lambdas for the unblock dialog as static fields, built on Material
 * Text and stringResource rather than the scaffold versions used elsewhere.
 */
package app.profile.accountlist

import ai.gartetra.gartetra.R
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.theme.AppColors
import androidx.compose.material.Text
import androidx.compose.foundation.layout.RowScope
import androidx.compose.ui.res.stringResource
import app.ui.components.LoadingRow

internal object UnblockDialogContents {
  @JvmField
  val loadingItemLambda : @Composable LazyItemScope.() -> Unit = {
    LoadingRow()
  }

  /**
   * Typed as RowScope content so it fits the Material TextButton in DismissableDialogContent.
   */
  @JvmField
  val cancelButtonLambda : @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.Cancel), color = AppColors.secondary)
  }

  @JvmField
  val confirmationTitleLambda : @Composable () -> Unit = {
    Text(text = stringResource(R.string.Confirmation))
  }
}
