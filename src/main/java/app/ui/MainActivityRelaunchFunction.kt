/*
 * Restart callback for the activity's launch composable: each invocation calls
 * MainActivity.launchProcess again with the captured activity, NavController and intent.
 */
package app.ui

import ai.gartetra.gartetra.feature.presentation.feature.activity.MainActivity
import android.content.Intent
import androidx.navigation.NavController
import runtime.Composer
import runtime.ComposerUtils

class MainActivityRelaunchFunction(
    val activity: MainActivity,
    val navigator: NavController,
    val intent: Intent,
    val changedFlags: Int
) : (Composer?, Int) -> Unit {

    override fun invoke(composer: Composer?, changed: Int) {
        // Flags come from the captured changedFlags with the lowest bit set; the incoming changed
        // argument is not used.
        val flags = ComposerUtils.updateChangedFlags(changedFlags or 1)
        val navController = navigator
        val launchIntent = intent
        MainActivity.launchProcess(activity, navController, launchIntent, composer, flags)
    }
}
