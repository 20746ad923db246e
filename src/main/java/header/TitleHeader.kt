package header

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable

/** 戻る矢印、題名、右端の文字ボタンを並べた上部バー。 */
@Composable
fun TitleHeader(title: String, rightText: String, onBackClick: () -> Unit, onRightClick: () -> Unit) {
    // Dp(0f) is the same as 0.dp, so there is no shadow.
    TopAppBar(
        title = { Text(title) },
        navigationIcon = {
            IconButton(onClick = onBackClick) {
                // The back arrow has no description, so it is not announced.
                Icon(Icons.Filled.ArrowBack, contentDescription = null)
            }
        },
        actions = {
            TextButton(onClick = onRightClick) { Text(rightText) }
        },
        elevation = androidx.compose.ui.unit.Dp(0f),
    )
}
