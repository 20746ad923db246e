/*
 * Holds two composable lambdas, each passed once to k5.a_2 with a fixed negative key. The first
 * has the same body as lambda1284463351 in ChatComposableSingletons. The second is a LoadingRow
 * behind the same 0x51 flag check.
 */
package chat.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.ui.components.LoadingRow

// Shared composable lambdas for the chat sheet.
object ChatSheetComposableSingletons {
    /**
     * Runs its body on every invocation, since it has no skip test and ignores changed.
     */
    val lambda1385523290 = k5.a_2(-1385523290, { _: AnimatedVisibilityScope, composer: Composer, changed: Int ->
        i4.h_2.a(
            androidx.compose.foundation.layout.g_2.d(Modifier, 1.0F)
                .background(
                    u5.h0_2.b(composer.consume(t4.r1_2.a_5).f(), 0.6F),
                    u5.b1_2.a,
                ),
            composer,
            0b000000,
        );
    }, false)
    val lambda1078624692 = k5.a_2(-1078624692, { _: j4.b_2, composer: Composer, changed: Int ->
        // Skip when the inputs are unchanged and the composer allows skipping.
        if (changed and 0x51 != 0x10 || !composer.skipping) {
            // Same call as the LoadingRow lambdas in ChatComposableSingletons; only the key
            // differs.
            LoadingRow(null, 0L, false, composer, 0, 7);
        } else {
            composer.skipToGroupEnd();
        }
    }, false)
}
