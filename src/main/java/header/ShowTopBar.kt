package header

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

/** 閉じるボタン、題名 [editText]、保存の文字ボタン [actionText] を並べた編集シートの上部バー。 */
@Composable
fun ShowTopBar(
    iconDescription: String,
    editText: String,
    actionText: String,
    isEditProgressEnabled: Boolean,
    onCloseClick: () -> Unit,
    onActionClick: () -> Unit,
) {
    // Zero elevation, so the bar casts no shadow onto the sheet.
    TopAppBar(
        title = { Text(editText) },
        navigationIcon = {
            IconButton(onClick = onCloseClick) {
                Icon(Icons.Filled.Close, contentDescription = iconDescription)
            }
        },
        actions = {
            TextButton(onClick = onActionClick, enabled = isEditProgressEnabled) { Text(actionText) }
        },
        elevation = 0.dp,
    )
}
