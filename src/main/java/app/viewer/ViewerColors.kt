package app.viewer

import androidx.compose.ui.graphics.Color

/** 画像ビューアのダウンロードボタンの色。 */
object ViewerColors {
    val buttonBackground: Color = Color.Black
    val progress: Color = Color.White
}
