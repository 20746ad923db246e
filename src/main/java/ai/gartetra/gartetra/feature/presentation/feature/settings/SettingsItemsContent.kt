/*
 * Adds one lazy-list row per navigation item, in list order, each drawn by SettingsMenuItem with
 * the same navigation controller and URI handler; an empty list adds no rows.
 */
package ai.gartetra.gartetra.feature.presentation.feature.settings

import navigation.NavigationItem
import androidx.compose.ui.platform.UriHandler
import androidx.navigation.NavHostController
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items

class SettingsItemsContent(
    private val uriHandler: UriHandler,
    private val navController: androidx.navigation.NavController,
    private val items: List<NavigationItem>
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.items(items) { item ->
            SettingsMenuItem(item, navController, uriHandler)
        }
    }
}
