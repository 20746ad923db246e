/*
 * Renders one MenuItem as a full-width column, and transitionType picks the layout. TITLE gets a
 * header row. Every other type gets a clickable row whose handler LinkClickAction builds from the
 * item, context, NavController and UriHandler. Both branches emit the divider first, so
 * consecutive rows are always separated.
 */
package about

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

// One row of the About menu: a divider above it, then either a bold title (not clickable)
// or the item's title, with a trailing arrow on navigation rows.
@Composable
fun MenuItemRow(
  menuItem: MenuItem,
  context: Context,
  handler: NavController,
  composeView: UriHandler
) {
  Column(modifier = Modifier.fillMaxWidth()) {
    Divider(
      modifier = Modifier.fillMaxWidth().height(1.dp).padding(horizontal = 12.dp)
        .background(MaterialTheme.colors.onSurface)
    )
    // Only TITLE is tested here; any other type, NAVIGATION included, falls through to the
    // clickable branch.
    if (menuItem.transitionType == MenuItemType.TITLE) {
      Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically
      ) {
        // The 48dp spacer gives the header row its minimum height, and the title is aligned to the
        // row's bottom edge beside it.
        Spacer(Modifier.height(48.dp))
        Text(
          text = menuItem.title,
          modifier = Modifier.align(Alignment.Bottom),
          color = MaterialTheme.colors.onSurface,
          fontWeight = FontWeight.Bold
        )
      }
    } else {
      // LinkClickAction runs during composition and its result becomes onClick; because padding
      // follows clickable, the padded area also responds to taps.
      Row(
        modifier = Modifier
          .fillMaxWidth()
          .clickable(onClick = LinkClickAction(menuItem, context, handler, composeView))
          .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
      ) {
        // Weight 1 makes the title take all remaining width, which pushes the arrow to the row's
        // end.
        Text(text = menuItem.title, modifier = Modifier.weight(1.0f))
        if (menuItem.transitionType == MenuItemType.NAVIGATION) {
          Icon(Icons.Filled.KeyboardArrowRight, menuItem.title)
        }
      }
    }
  }
}
