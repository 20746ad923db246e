/*
 * Holds stateless composable bodies for search screens: two loading rows, a Cancel label, a
 * Confirmation title and a divider. Each body is wrapped in a ComposableLambda under its own fixed
 * integer key. Every body first checks the changed flags and the composer's skipping state. It
 * skips its group when nothing changed and draws otherwise. Callers pass the top-level values at
 * the bottom as content slots.
 */
package search.ui

import ai.gartetra.gartetra.R
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import app.ui.scaffold.b8_2
import app.ui.scaffold.r1_2
import app.theme.AppColors
import app.ui2.h_2
import app.ui.components.LoadingRow

object SearchButtonContents {
    /**
     * A lazy-list item body that shows a LoadingRow; the LazyItemScope receiver is not used.
     */
    object LoadingItemContent : (LazyItemScope, Composer, Int) -> Unit {
        override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
            // 81 is binary 1010001. A result of 16 needs bit 4 set and bits 0 and 6 clear.
            // Example: changed = 16 skips while the composer is skipping, but 17 or 0 draws.
            if ((changed and 81) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                LoadingRow(null, 0L, false, composer, 0, 7)
            }
        }
    }

    /**
     * A RowScope body for a button: the R.string.Cancel label drawn in AppColors.cancelText.
     */
    object CancelButtonText : (RowScope, Composer, Int) -> Unit {
        override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
            if ((changed and 81) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                Text(
                    h_2.h(R.string.Cancel, composer), null, AppColors.cancelText, 0L, null, null, null, 0L, null,
                    null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131066
                )
            }
        }
    }

    /**
     * A body with no receiver, using mask 11 (binary 1011) in place of 81.
     */
    object ConfirmationTitle : (Composer, Int) -> Unit {
        override fun invoke(composer: Composer, changed: Int) {
            // Example: changed = 2 gives 2 and can skip; changed = 3 gives 3 and always draws.
            if ((changed and 11) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                Text(
                    h_2.h(R.string.Confirmation, composer), null, 0L, 0L, null, null, null, 0L, null,
                    null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                )
            }
        }
    }

    /**
     * The same body as LoadingItemContent, wrapped separately below under a different key.
     */
    object ExtraLoadingItemContent : (LazyItemScope, Composer, Int) -> Unit {
        override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
            if ((changed and 81) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                LoadingRow(null, 0L, false, composer, 0, 7)
            }
        }
    }

    /**
     * composer.consume reads a CompositionLocal, so this body takes part in that local's change
     * tracking.
     */
    object DividerContent : (Composer, Int) -> Unit {
        override fun invoke(composer: Composer, changed: Int) {
            if ((changed and 11) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // Drawn in a color taken from the current color scheme.
                b8_2.a.a(null, 0.0f, composer.consume(r1_2.a_5).d(), composer, 0, 3)
            }
        }
    }
}

/**
 * The second argument passed to composableLambdaInstance is false for every value here, and each
 * of the five keys is different.
 */
val loadingItemContent: ComposableLambda =
    composableLambdaInstance(416511030, false, SearchButtonContents.LoadingItemContent)

val cancelButtonContent: ComposableLambda =
    composableLambdaInstance(401292340, false, SearchButtonContents.CancelButtonText)

val confirmationTitleContent: ComposableLambda =
    composableLambdaInstance(-368909008, false, SearchButtonContents.ConfirmationTitle)

val extraLoadingItemContent: ComposableLambda =
    composableLambdaInstance(-180889328, false, SearchButtonContents.ExtraLoadingItemContent)

val dividerContent: ComposableLambda =
    composableLambdaInstance(-927699664, false, SearchButtonContents.DividerContent)
