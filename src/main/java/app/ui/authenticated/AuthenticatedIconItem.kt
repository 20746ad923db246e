/*
 * An IconItem typed on d_2 that draws its icon with Material Icon, passing the label as content
 * description and the caller's modifier.
 */
package app.ui.authenticated

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import destination.Destination
import y5.d_2

class AuthenticatedIconItem(
    icon: Any,
    label: String,
    route: String,
    destination: Destination,
    description: String,
) : IconItem<d_2>(icon, label, route, destination, description) {
    @Composable
    override fun render(modifier: Modifier) {
        Icon(icon, label, modifier)
    }
}
