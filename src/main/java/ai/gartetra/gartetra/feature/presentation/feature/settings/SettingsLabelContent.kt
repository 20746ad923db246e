/*
 * Draws an Icon, passing the pair's first value as its source and second as content description.
 */
package ai.gartetra.gartetra.feature.presentation.feature.settings

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable

class SettingsLabelContent(
    private val labelPair: Pair<y5.d_2, String>
) {
    @Composable
    operator fun invoke() {
        Icon(labelPair.first, labelPair.second)
    }
}
