/*
 * Defines one lazy-list item body that shows a LoadingRow and exposes it as the itemContent
 * ComposableLambda. The body skips its group only when the changed flags masked with 81 equal 16
 * and the composer is skipping. Example: 16 can skip, while 0 always draws.
 */
package search.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import app.ui.components.LoadingRow

object SearchItemContents {
    object SearchItemContent : (LazyItemScope, Composer, Int) -> Unit {
        override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
            if ((changed and 81) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                LoadingRow(null, 0L, false, composer, 0, 7)
            }
        }
    }
}

val itemContent: ComposableLambda =
    composableLambdaInstance(-851661867, false, SearchItemContents.SearchItemContent)
