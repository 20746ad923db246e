package about

import app.nav.graph.NotificationApiClient

data class MenuItem(
  val leadingIcon: x5.c_2? = null,
  val leadingIconVector: y5.d_2? = null,
  val title: String,
  val transitionType: MenuItemType,
  val screenRoute: NotificationApiClient? = null,
  val args: List<String>? = null,
  val url: String? = null
)
