/*
 * Navigates to a drawer item's destination route with its routeArgs appended; null args append
 * nothing, so only the bare route is used.
 */
package ai.gartetra.gartetra.feature.presentation.feature.authenticated

import drawer.DrawerItem

class OpenUrlAction(val snackbarHost: androidx.navigation.NavController, val drawerItem: DrawerItem<*>) :
  Function0<Unit> {
  override fun invoke() {
    val s = drawerItem.destination.route + drawerItem.routeArgs.orEmpty()
    snackbarHost.navigate(s)
  }
}
