/*
 * Renders the activity's root content. On each pass that the composer does not skip, it calls
 * p7_2.a and passes a ComposableLambdaInstance bound to the same activity as the content lambda.
 * It then registers SignViewKt.observeLifecycle with a handler that ignores its Boolean.
 */
package ai.gartetra.gartetra.feature.presentation.feature.activity

import ai.gartetra.gartetra.feature.presentation.feature.authentication.SignViewKt
import androidx.compose.foundation.layout.g_2
import androidx.compose.ui.e_2
import c5.k
import k5.b_2
import app.ui.scaffold.p7_2

class ActivityScaffoldContent(val activity: MainActivity) : (k, Int) -> Unit {
    override fun invoke(composer: k, changed: Int) {
        // Skip when nothing changed and the composer allows skipping.
        if ((changed and 11) == 2 && composer.t()) {
            composer.v()
        } else {
            p7_2.a(
                g_2.d(
                    e_2.a_2.b,
                    1.0f
                ),
                null,
                0L,
                0L,
                null,
                0.0f,
                b_2.b(
                    composer,
                    1677770845,
                    ComposableLambdaInstance(activity)
                ), composer, 1572870, 62
            )
            // This runs after p7_2.a on every non-skipped pass and reuses the single shared
            // NoOpBooleanHandler instance, so no new handler is created per recomposition.
            SignViewKt.observeLifecycle(NoOpBooleanHandler.INSTANCE, composer, 6)
        }
    }
}
