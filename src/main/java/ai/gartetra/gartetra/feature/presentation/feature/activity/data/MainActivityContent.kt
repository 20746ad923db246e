package ai.gartetra.gartetra.feature.presentation.feature.activity.data

import ai.gartetra.gartetra.feature.presentation.feature.activity.MainActivity
import androidx.compose.runtime.Composable
import common.showTopBar

@Composable
private fun MainActivityContent(activity: MainActivity?) {
    showTopBar(
        title = "",
        onNavigationIconClick = { activity?.onBackPressedDispatcher?.onBackPressed() },
    )
}
