/*
 * Holds three singleton composable bodies for a bottom sheet, each wrapped by k5.a_2 under its own
 * key. The scaffold body only runs its skip check. The item body renders LoadingRow when not
 * skipped. The third body calls i4.h_2.a with a full-width modifier whose background color is
 * built from a value read from the composition and 0.6f.
 */
package ui.sheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda
import app.ui.components.LoadingRow

internal object BottomSheetLambdas {

  /**
   * Neither branch emits content; the check only lets the composer jump past the group.
   */
  val bottomSheetScaffoldLambda: Function3<i4.p, Composer, Int, Unit> = object : Lambda<Unit>(3),
    Function3<i4.p, Composer, Int, Unit> {
    override fun invoke(
      scope: i4.p,
      composer: Composer,
      changed: Int
    ) {
      if ((changed and 0x51) == 16 && composer.skipping) {
        composer.skipToGroupEnd()
      }
    }
  }

  /**
   * Renders a LoadingRow in the item slot whenever the skip condition fails.
   */
  val itemLambda: Function3<j4.b_2, Composer, Int, Unit> = object : Lambda<Unit>(3),
    Function3<j4.b_2, Composer, Int, Unit> {
    override fun invoke(
      scope: j4.b_2,
      composer: Composer,
      changed: Int
    ) {
      if ((changed and 0x51) == 16 && composer.skipping) {
        composer.skipToGroupEnd()
      } else {
        // All three optional parameters use their defaults
        LoadingRow(
          null,
          0L,
          false,
          composer,
          0,
          7
        )
      }
    }
  }

  /**
   * Has no skip check, so every invocation calls i4.h_2.a.
   */
  val animatedVisibilityLambda: Function3<c4.t_2, Composer, Int, Unit> = object : Lambda<Unit>(3),
    Function3<c4.t_2, Composer, Int, Unit> {
    override fun invoke(
      scope: c4.t_2,
      composer: Composer,
      changed: Int
    ) {
      // composer.consume reads the value provided for t4.r1_2.a_5 in the current composition. The
      // cast to t4.q1_2 throws ClassCastException if a value of another type is provided.
      i4.h_2.a(
        Modifier
          .fillMaxWidth()
          .background(
            color = u5.h0_2.b(
              (composer.consume(t4.r1_2.a_5) as t4.q1_2).f(),
              0.6f
            ),
            shape = u5.b1_2.a
          ),
        composer,
        0
      )
    }
  }

  // Composable wrappers, keyed for recomposition
  val bottomSheetScaffoldContent = k5.a_2(1418188976, bottomSheetScaffoldLambda, false)
  val itemContent = k5.a_2(-1636758471, itemLambda, false)
  val animatedVisibilityContent = k5.a_2(1654052277, animatedVisibilityLambda, false)
}
