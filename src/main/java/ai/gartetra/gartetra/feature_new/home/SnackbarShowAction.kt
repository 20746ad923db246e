/*
 * Adds one item showing noFeaturedAiContent to the lazy list scope held at construction, once per
 * invocation.
 */
package ai.gartetra.gartetra.feature_new.home

import androidx.compose.foundation.lazy.LazyListScope

internal class SnackbarShowAction(
    private val state: LazyListScope,
) : () -> Unit {

    override operator fun invoke() {
        state.item(
            content = noFeaturedAiContent
        )
    }
}
