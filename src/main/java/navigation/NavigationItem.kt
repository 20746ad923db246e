package navigation

import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import destination.Screen

/** 設定画面のメニュー項目の種類。 */
enum class NavigationType { NAVIGATION }

/**
 * 設定画面のメニュー項目: アイコン (画像またはベクター)、ラベル、開く画面。
 */
data class NavigationItem(
    val icon: Painter? = null,
    val imageVector: ImageVector? = null,
    val label: String,
    val type: NavigationType,
    val route: Screen,
)
