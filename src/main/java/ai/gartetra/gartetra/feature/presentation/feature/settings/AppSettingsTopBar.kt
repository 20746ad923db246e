/*
 * Shows the top bar with the localized App Settings title; its back action goes through the
 * activity's back dispatcher.
 */
package ai.gartetra.gartetra.feature.presentation.feature.settings

import androidx.activity.ComponentActivity
import ai.gartetra.gartetra.R
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.privacy.showTopBar

class AppSettingsTopBar(private val activity: ComponentActivity?) {
    @Composable
    operator fun invoke() {
        val back = ActivityBackAction(activity)
        showTopBar(stringResource(R.string.App_Settings), back)
    }
}
