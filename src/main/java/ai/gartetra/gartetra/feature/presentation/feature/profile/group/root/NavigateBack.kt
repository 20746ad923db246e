/*
 * Sends a back press to the activity's dispatcher when clicked, and does nothing when the activity
 * is null.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.group.root

import ai.gartetra.gartetra.feature.presentation.feature.activity.MainActivity

internal class NavigateBack(private val activity: MainActivity?) : kotlin.jvm.functions.Function0<Unit> {
    override fun invoke() {
        activity?.onBackPressedDispatcher?.onBackPressed()
    }
}
