/*
 * Supplies the Security screen's top bar as an object usable wherever a composable () -> Unit is
 * expected.
 */
package ai.gartetra.gartetra.feature.presentation.feature.settings

import ai.gartetra.gartetra.R
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.privacy.showTopBar

class SecurityScreenLambda(private val activity: ComponentActivity?) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The activity may be null and is handed on unchanged.
        showTopBar(
            stringResource(R.string.Security),
            ActivityBackAction2(activity)
        )
    }
}
