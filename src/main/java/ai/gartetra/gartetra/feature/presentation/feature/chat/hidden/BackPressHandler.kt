/*
 * Forwards a call to the activity's back dispatcher, doing nothing without an activity.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chat.hidden

import androidx.activity.ComponentActivity

class BackPressHandler(
    private val activity: ComponentActivity?
) : () -> Unit {
    override fun invoke() {
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

}
