package ai.gartetra.gartetra.feature.presentation.feature.authenticated

import ui.DrawerItem

class OpenUrlAction(val snackbarHost: e9.k, val drawerItem: DrawerItem<*>) :
  Function0<Unit> {
  override fun invoke() {
    val s = drawerItem.destination.route + drawerItem.routeArgs.orEmpty()
    e9.k.h(snackbarHost, s, null, 6)
  }
}
