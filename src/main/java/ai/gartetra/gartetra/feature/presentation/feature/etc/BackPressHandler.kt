/*
 * Function object that forwards a back press to the activity's back dispatcher, doing nothing when
 * the activity is null.
 */
package ai.gartetra.gartetra.feature.presentation.feature.etc

import androidx.activity.ComponentActivity

class BackPressHandler(private val activity: ComponentActivity?) : () -> Unit {
    override fun invoke() {
        activity?.onBackPressedDispatcher?.onBackPressed()
    }
}
