/*
 * Receives a chooser result broadcast and copies the chosen app's component name into shared
 * Compose state, where observers can read it.
 */
package app.chat.ui

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState

class ChooserResultReceiver(
    val chosenComponent: MutableState<ComponentName?>,
) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val parcelableExtra = intent.getParcelableExtra<ComponentName>("android.intent.extra.CHOSEN_COMPONENT")
        // If the broadcast lacks the extra, null is stored, overwriting any earlier choice.
        chosenComponent.value = parcelableExtra
    }
}
