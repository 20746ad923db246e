package ai.gartetra.gartetra.feature.presentation.feature.authenticated

import ui.DrawerItem

class OpenUrlAction(val snackbarHost: androidx.navigation.NavController, val drawerItem: DrawerItem<*>) :
  Function0<Unit> {
  override fun invoke() {
    val s = drawerItem.destination.route + drawerItem.routeArgs.orEmpty()
    androidx.navigation.NavController.h(snackbarHost, s, null, 6)
  }
}
