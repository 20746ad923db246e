/*
 * Binds one featured AI to a selection callback as a no-argument function that passes it on each
 * invocation.
 */
package ai.gartetra.gartetra.feature_new.home

import ai.gartetra.gartetra.domain.model.ai.FeaturedAI

internal class FeaturedAiClickAction(
    private val onSelect: (FeaturedAI) -> Unit,
    private val featuredAI: FeaturedAI,
) : () -> Unit {

    override operator fun invoke() {
        onSelect(featuredAI)
    }
}
