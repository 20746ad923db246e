package ai.gartetra.gartetra.feature.presentation.feature.settings

import ai.gartetra.gartetra.feature.presentation.feature.activity.MainActivity
import ai.gartetra.gartetra.R
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import common.showTopBar

class AppSettingsTopBar(private val activity: MainActivity?) {
    @Composable
    operator fun invoke() {
        val back = ActivityBackAction(activity)
        showTopBar(stringResource(R.string.App_Settings), back)
    }
}
