/*
 * Adapts an activity result launcher into an IntentSender callback, so callers can pass a bare
 * sender.
 */
package ai.gartetra.gartetra.feature.presentation.feature.authentication

import android.content.IntentSender
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest

class LaunchIntentSenderLambda(
    private val launcher: ManagedActivityResultLauncher<IntentSenderRequest, ActivityResult>
) : (IntentSender) -> Unit {
    override fun invoke(intent: IntentSender) {
        // Each sender is wrapped in a request built with the builder's defaults. launch returns at
        // once, and the result comes back through the launcher's own callback.
        launcher.launch(IntentSenderRequest.Builder(intent).build())
    }
}
