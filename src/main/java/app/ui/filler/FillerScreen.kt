package app.ui.filler

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * 起動時の "splash_screen" に置く空の画面。スプラッシュの表示中、起動処理が遷移先を決めるまでの埋め草。
 */
@Composable
fun FillerScreen(modifier: Modifier) {
    Box(modifier = modifier)
}
