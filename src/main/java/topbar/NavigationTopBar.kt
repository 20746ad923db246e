package topbar

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

/** 題名 [title] (と副題 [subtitle])、左に [navigationContent]、右に文字ボタン [actionText] を並べた上部バー。 */
@Composable
fun NavigationTopBar(
    actionText: String,
    title: String,
    subtitle: String,
    onActionClick: () -> Unit,
    navigationContent: @Composable () -> Unit,
) {
    // Zero elevation gives a flat bar with no shadow.
    TopAppBar(
        title = {
            Column {
                Text(title)
                // An empty subtitle is left out instead of leaving a blank second line.
                if (subtitle.isNotEmpty()) Text(subtitle)
            }
        },
        navigationIcon = navigationContent,
        actions = {
            TextButton(onClick = onActionClick) { Text(actionText) }
        },
        elevation = 0.dp,
    )
}
