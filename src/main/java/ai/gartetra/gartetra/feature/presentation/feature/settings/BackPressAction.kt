/*
 * Wraps back navigation as a plain callback; a null activity makes it do nothing.
 */
package ai.gartetra.gartetra.feature.presentation.feature.settings

import ai.gartetra.gartetra.feature.presentation.feature.activity.MainActivity

internal class BackPressAction(
    private val activity: MainActivity?
): () -> Unit {

    override fun invoke() {
        activity?.onBackPressedDispatcher?.onBackPressed()
    }
}
