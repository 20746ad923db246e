package drawer

import ai.gartetra.gartetra.feature.presentation.feature.authenticated.OpenUrlAction
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import navigation.Screen

/**
 * ドロワーの一項目: アイコン (T は Painter か ImageVector)、表示名、開く画面とルートの引数。
 */
abstract class DrawerItem<T>(
    val icon: T,
    val label: String,
    val contentDescription: String,
    val destination: Screen,
    val routeArgs: String?,
) {
    /**
     * Subclasses draw the icon because Painter and ImageVector need different Icon overloads.
     */
    @Composable
    abstract fun Icon()

    @Composable
    fun Render(navController: NavController, textStyle: TextStyle) {
        // clickable comes before padding, so the whole padded row is the touch target.
        // OpenUrlAction gets this item.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = OpenUrlAction(navController, this))
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon()
            // Leaves a 16dp gap between the 24dp icon and the label.
            Spacer(modifier = Modifier.size(16.dp))
            Text(text = label, style = textStyle)
        }
    }
}
