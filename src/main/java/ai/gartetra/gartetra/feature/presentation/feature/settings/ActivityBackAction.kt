/*
 * Sends a back press through the activity's dispatcher; does nothing for a null activity.
 */
package ai.gartetra.gartetra.feature.presentation.feature.settings

import androidx.activity.ComponentActivity

class ActivityBackAction(private val activity: ComponentActivity?) : () -> Unit {
    override fun invoke() {
        activity?.onBackPressedDispatcher?.onBackPressed()
    }
}
