/*
 * Renders one row of a help list in a lazy list, choosing layout and click behaviour from the
 * HelpItem subtype stored at the given index. The class holds a UriHandler, a Navigator and the
 * item list; invoke is called per row and reads helpItems[index]. Every row starts with a 1 dp
 * divider. Action click handlers are built with the UriHandler, Weight and Link handlers with the
 * Navigator, and Title uses the item's own onClick; Label rows take no clicks.
 */
package help.ui

import ai.gartetra.gartetra.feature.presentation.feature.help.HelpViewItemClickLambda
import ai.gartetra.gartetra.feature.presentation.feature.help.HelpViewUnreachableItemLambda
import ai.gartetra.gartetra.feature.presentation.feature.help.HelpViewWebViewItemLambda
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import about.HelpItem
import app.model.Navigator
import app.theme.AppColors
import icons.forwardArrowIcon

class HelpItemsContent(
    private val host: UriHandler,
    private val handler: Navigator,
    private val helpItems: List<HelpItem>,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie in 0 until helpItems.size, or List.get throws
        // IndexOutOfBoundsException.
        val item = helpItems[index]

        Column(modifier = Modifier.fillMaxWidth()) {
            // Background comes before padding in the chain, so the colour fills the full width,
            // including the 12 dp horizontal inset.
            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(MaterialTheme.colors.background, RectangleShape)
                    .padding(horizontal = 12.dp)
            )

            // Any subtype not matched here falls to the empty else branch, so such a row shows
            // only the divider.
            when (item) {
                is HelpItem.Title -> {
                    // Clickable is applied before padding, so the whole padded 16 dp area is the
                    // touch target.
                    Text(
                        item.text,
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable(onClick = item.onClick)
                            .padding(16.dp)
                    )
                }
                is HelpItem.Action -> {
                    Text(
                        item.text,
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable(onClick = HelpViewItemClickLambda(host, item))
                            .padding(16.dp)
                    )
                }
                is HelpItem.Weight -> {
                    // The text takes weight 1 with fill, so it uses all width left over and pushes
                    // the arrow icon to the trailing edge.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable(onClick = HelpViewUnreachableItemLambda(item, handler))
                            .padding(16.dp)
                    ) {
                        Text(
                            item.text,
                            modifier = Modifier.weight(1.0f, true)
                        )

                        // A null contentDescription marks the arrow as decorative, so
                        // accessibility services skip it.
                        Icon(forwardArrowIcon(), contentDescription = null)
                    }
                }
                is HelpItem.Label -> {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp, vertical = 4.dp)
                    ) {
                        // gives the label row its minimum height
                        Spacer(modifier = Modifier.height(48.dp))
                        // Text's explicit color argument takes precedence over the color inside
                        // style, so labelStyleColor only shows if labelColor is unspecified.
                        Text(
                            item.text,
                            modifier = Modifier.align(Alignment.CenterVertically),
                            color = AppColors.labelColor,
                            fontWeight = FontWeight.SemiBold,
                            style = MaterialTheme.typography.button.copy(color = AppColors.labelStyleColor)
                        )
                    }
                }
                is HelpItem.Link -> {
                    // The click handler is built from the item and the Navigator rather than the
                    // UriHandler.
                    Text(
                        item.text,
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable(onClick = HelpViewWebViewItemLambda(item, handler))
                            .padding(16.dp)
                    )
                }
                else -> {
                }
            }
        }
    }
}
