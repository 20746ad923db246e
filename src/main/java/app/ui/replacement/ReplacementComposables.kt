/*
 * Defines two composable lambdas for the replacement list: a button body showing the localized
 * Delete label, and a lazy-list item showing a LoadingRow. Each runs its body unless the masked
 * flags match and the composer is skipping, and calls skipToGroupEnd otherwise.
 */
package app.ui.replacement

import ai.gartetra.gartetra.R
import alignment.Alignments
import androidx.compose.foundation.layout.f_2
import androidx.compose.ui.Modifier
import lambdas.ComposableLambda
import lazylist.LazyItemScope
import app.ui.scaffold.TextKt
import runtime.Composer
import scopes.TextButtonScope
import app.ui.components.LoadingRow
import app.ui2.getStringResource

val deleteButton = ComposableLambda(
        composable = { scope: TextButtonScope, composer: Composer, flags: Int ->
            // Record whether the scope changed when the caller left it undetermined
            val changedFlags = if ((flags and 14) == 0) {
                // Example: flags 0x10 with an unchanged scope become 0x12, which passes the 0x5B
                // match and may skip; a changed scope gives 0x14, masks to 0x10 and forces the
                // body.
                flags or if (composer.changed(scope)) 4 else 2
            } else {
                flags
            }
            if ((changedFlags and 0x5B) != 0x12 || !composer.skipping) {
                val modifier = scope.align(
                    f_2.f(Modifier, 12f, 2f),
                    Alignments.vertical
                )
                val title = getStringResource(
                    R.string.Delete,
                    composer
                )
                // Unlike the dialog texts, this call passes a real modifier and 131068 as the last
                // argument.
                TextKt.Text(
                    title,
                    modifier,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    0,
                    0,
                    131068
                )
            } else {
                composer.skipToGroupEnd()
            }
        },
        key = -268854564,
        tracked = false
    )

    val loadingItem = ComposableLambda(
        composable = { scope: LazyItemScope, composer: Composer, flags: Int ->
            if ((flags and 0x51) != 16 || !composer.skipping) {
                // The item scope is never read, and LoadingRow receives only null, 0L, false and
                // fixed integers, so nothing per-item reaches it.
                LoadingRow(null, 0L, false, composer, 0, 7)
            } else {
                composer.skipToGroupEnd()
            }
        },
        key = -832935354,
        tracked = false
    )
