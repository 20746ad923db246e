/*
 * Forwards a call to the activity's back-press dispatcher, or does nothing without an activity.
 */
package ai.gartetra.gartetra.feature.presentation.feature.settings

import androidx.activity.ComponentActivity

class ActivityBackAction2(private val activity: ComponentActivity?) : () -> Unit {
    override fun invoke() {
        activity?.apply {
            onBackPressedDispatcher.onBackPressed()
        }
    }
}
