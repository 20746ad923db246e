package ai.gartetra.gartetra.feature.presentation.feature.settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.theme.AppColors
import navigation.NavigationItem
import navigation.NavigationType

/** 設定画面のメニューの 1 行。アイコンとラベルを並べ、タップで項目の画面を開く。 */
@Composable
fun SettingsMenuItem(item: NavigationItem, navController: NavController, uriHandler: UriHandler) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { navController.navigate(item.route.route) }
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // An item may have a drawable icon, a vector, both or neither, and each one present is
            // drawn.
            item.icon?.let { Icon(it, item.label, Modifier.padding(end = 8.dp), tint = AppColors.iconTint) }
            item.imageVector?.let { Icon(it, item.label, Modifier.padding(end = 8.dp), tint = AppColors.iconTint) }
            // weight(1f) lets the label take the remaining width, which pushes the arrow to the
            // end.
            Text(text = item.label, modifier = Modifier.weight(1f))
            // Only NAVIGATION items show the arrow, but a tap navigates to item.route.route for
            // every type.
            if (item.type == NavigationType.NAVIGATION) {
                Icon(Icons.Filled.KeyboardArrowRight, item.label)
            }
        }
        DividerComp()
    }
}
