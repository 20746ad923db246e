/*
 * Holds two singleton composable text bodies, a Cancel label and a Confirmation text, each wrapped
 * below by k5.a_2 under its own key. Both check their change flags first and skip the group when
 * the composer allows it.
 */
package ui.dialog

import androidx.compose.runtime.Composer
import ai.gartetra.gartetra.R
import kotlin.jvm.internal.Lambda
import app.ui.scaffold.g9_2
import app.theme.AppColors
import app.ui2.getStringResource

internal object TextButtonLambdas {
  /**
   * Passes the localized Cancel string to g9_2.b in AppColors.textPrimary, while the rows in
   * MenuLambdas use textSecondary.
   */
  val cancelButtonLambda: Function3<i4.n1_2, Composer, Int, Unit> = object : Lambda<Unit>(3),
    Function3<i4.n1_2, Composer, Int, Unit> {
    override fun invoke(
      scope: i4.n1_2,
      composer: Composer,
      changed: Int
    ) {
      if ((changed and 0x51) == 16 && composer.skipping) {
        composer.skipToGroupEnd()
      } else {
        // Only the text and color are passed, the rest use their defaults
        g9_2.b(
          getStringResource(R.string.Cancel, composer),
          null, AppColors.textPrimary, 0L, null, null, null, 0L, null,
          null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131066
        )
      }
    }
  }

  /**
   * Takes two parameters, so it uses the 0xb and 2 skip check. It passes 0L where
   * cancelButtonLambda passes AppColors.textPrimary, and its final int is 131070 rather than
   * 131066.
   */
  val confirmationDialogLambda: Function2<Composer, Int, Unit> = object : Lambda<Unit>(2),
    Function2<Composer, Int, Unit> {
    override fun invoke(
      composer: Composer,
      changed: Int
    ) {
      if ((changed and 0xb) == 2 && composer.skipping) {
        composer.skipToGroupEnd()
      } else {
        g9_2.b(
          getStringResource(R.string.Confirmation, composer),
          null, 0L, 0L, null, null, null, 0L, null,
          null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
        )
      }
    }
  }

  // Composable wrappers, keyed for recomposition
  val cancelButtonContent = k5.a_2(50700416, cancelButtonLambda, false)
  val confirmationContent = k5.a_2(1739282556, confirmationDialogLambda, false)
}
