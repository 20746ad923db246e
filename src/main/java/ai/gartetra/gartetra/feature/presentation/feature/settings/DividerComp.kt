package ai.gartetra.gartetra.feature.presentation.feature.settings

import androidx.compose.material.Divider
import androidx.compose.runtime.Composable

/** 設定の行の区切り線。 */
@Composable
fun DividerComp() {
    // All settings rows draw their separator through this, so they look the same.
    Divider()
}
