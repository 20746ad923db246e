/*
 * An action that does nothing when activity is null. Otherwise it calls c() on the activity's q_2
 * when that is not null.
 */
package ai.gartetra.gartetra.feature.presentation.feature.call

import ai.gartetra.gartetra.feature.presentation.feature.activity.MainActivity
import androidx.activity.ComponentActivity

class CallScreenBackPressAction(private val activity: MainActivity?) : () -> Unit {
  override fun invoke() {
    val onBackPressedDispatcherOwner: ComponentActivity? = activity
    onBackPressedDispatcherOwner?.q_2?.c()
  }
}
