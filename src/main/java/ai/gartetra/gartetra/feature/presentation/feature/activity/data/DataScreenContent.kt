/*
 * Composable content that shows a top bar titled with the localized Your_Data string, with a
 * BackPressHandler for the given activity as its action.
 */
package ai.gartetra.gartetra.feature.presentation.feature.activity.data

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.feature.presentation.feature.activity.MainActivity
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import common.showTopBar

internal class DataScreenContent(val mainActivity: MainActivity) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // stringResource can only be read inside a composable, so the title is resolved here in
        // invoke.
        val title = stringResource(R.string.Your_Data)

        showTopBar(
            data = title,
            action = BackPressHandler(mainActivity = mainActivity),
        )
    }
}
