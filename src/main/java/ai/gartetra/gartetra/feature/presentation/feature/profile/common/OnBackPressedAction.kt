/*
 * Forwards to the activity's back dispatcher; if there is no activity, it does nothing.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.common

import androidx.activity.ComponentActivity

class OnBackPressedAction(private val context: ComponentActivity?) : () -> Unit {
    override fun invoke() {
        context?.onBackPressedDispatcher?.onBackPressed()
    }
}
