/*
 * Lets callers trigger the activity's back-press dispatch through a plain function call.
 */
package ai.gartetra.gartetra.feature.presentation.feature.activity

import androidx.activity.ComponentActivity

internal class ClearStateAction(
	private val activity: ComponentActivity
) : () -> Unit { override fun invoke() = activity.onBackPressedDispatcher.onBackPressed() }
