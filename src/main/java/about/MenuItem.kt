/*
 * One About-menu entry: title and transitionType are required, while icons, route, args and url
 * default to null.
 */
package about

import navigation.LinkTarget

data class MenuItem(
  val leadingIcon: androidx.compose.ui.graphics.painter.Painter? = null,
  val leadingIconVector: androidx.compose.ui.graphics.vector.ImageVector? = null,
  val title: String,
  val transitionType: MenuItemType,
  val screenRoute: LinkTarget? = null,
  val args: List<String>? = null,
  val url: String? = null
)
