/*
 * Fills a lazy list with one header item from VersionItem(context), then one MenuItemRow per entry
 * of items, all sharing one context, NavController and UriHandler; contentType comes from
 * IndexMapper.
 */
package about

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.platform.UriHandler

class MenuListBuilder(
  val items: List<MenuItem>,
  val context: Context,
  val handler: androidx.navigation.NavController,
  val composeView: UriHandler
) : (LazyListScope) -> Unit {

  override fun invoke(lazyListScope: LazyListScope): Unit {
    val header = VersionItem(context)
    lazyListScope.item { header.Content(this) }
    lazyListScope.items(items.size, contentType = IndexMapper(NullLambda, items)) { index ->
      MenuItemRow(items[index], context, handler, composeView)
    }
  }
}
