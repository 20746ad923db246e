package app.profile.accountlist

import ai.gartetra.gartetra.R
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.theme.AppColors
import app.ui.scaffold.Text
import app.ui.scaffold.TextButtonScope
import app.ui2.getStringResource
import app.ui.components.LoadingRow

internal object UnblockDialogContents {
  @JvmField
  val loadingItemLambda : @Composable LazyItemScope.() -> Unit = {
    LoadingRow()
  }

  @JvmField
  val cancelButtonLambda : @Composable TextButtonScope.() -> Unit = {
    Text(text = getStringResource(R.string.Cancel), color = AppColors.secondary)
  }

  @JvmField
  val confirmationTitleLambda : @Composable () -> Unit = {
    Text(text = getStringResource(R.string.Confirmation))
  }
}
