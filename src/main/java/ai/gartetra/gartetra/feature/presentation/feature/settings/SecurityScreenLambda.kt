package ai.gartetra.gartetra.feature.presentation.feature.settings

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.feature.presentation.feature.activity.MainActivity
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ui.TopBar

class SecurityScreenLambda(private val activity: MainActivity) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        TopBar(
            stringResource(R.string.Security),
            ActivityBackAction2(activity)
        )
    }
}
