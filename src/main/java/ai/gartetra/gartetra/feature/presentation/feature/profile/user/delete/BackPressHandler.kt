/*
 * Triggers the activity's back-press dispatcher when invoked; with a null activity, the click does
 * nothing.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.user.delete

import androidx.activity.ComponentActivity

internal open class BackPressHandler constructor(
    private val activity: ComponentActivity?
) : Function0<Unit> {
    override fun invoke() {
        activity?.onBackPressedDispatcher?.onBackPressed()
    }
}
