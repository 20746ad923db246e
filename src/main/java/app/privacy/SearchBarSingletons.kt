package app.privacy

import ai.gartetra.gartetra.R
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * 検索バーで使う固定の composable 断片 (プレースホルダー、虫眼鏡アイコン、クリアアイコン、キャンセルボタンの文言)。
 */
object SearchBarSingletons {
    /**
     * Held as vals so the same lambda instance is reused on each recomposition instead of being
     * created anew.
     */
    val placeholder: @Composable () -> Unit = { Text(stringResource(R.string.search)) }

    val leadingIcon: @Composable () -> Unit = { Icon(Icons.Filled.Search, contentDescription = null) }

    /**
     * Draws the close icon. A null contentDescription makes accessibility services treat it as
     * decorative.
     */
    val sheetContent: @Composable () -> Unit = { Icon(Icons.Filled.Close, contentDescription = null) }

    val cancelButtonContent: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.cancel)) }
}
