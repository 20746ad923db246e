/*
 * Draws a top bar with an empty title. Its back button goes to the activity's back dispatcher and
 * does nothing when activity is null.
 */
package ai.gartetra.gartetra.feature.presentation.feature.activity.data

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import app.privacy.showTopBar

@Composable
fun DynamicDataTopBar(activity: ComponentActivity?) {
    showTopBar(
        title = "",
        onBack = { activity?.onBackPressedDispatcher?.onBackPressed() },
    )
}
