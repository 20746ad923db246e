package drawer

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import navigation.Screen

/**
 * A drawer item whose Painter icon is drawn at 24dp, with contentDescription read aloud.
 */
class PainterDrawerItem(
    icon: Painter,
    label: String,
    contentDescription: String,
    destination: Screen,
    routeArgs: String?,
) : DrawerItem<Painter>(icon, label, contentDescription, destination, routeArgs) {
    @Composable
    override fun Icon() {
        Icon(painter = icon, contentDescription = contentDescription, modifier = Modifier.size(24.dp))
    }
}
