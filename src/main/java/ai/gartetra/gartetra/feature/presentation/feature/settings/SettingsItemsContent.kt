package ai.gartetra.gartetra.feature.presentation.feature.settings

import about.MenuItem
import androidx.compose.ui.platform.UriHandler
import androidx.navigation.NavHostController
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items

class SettingsItemsContent(
    private val uriHandler: UriHandler,
    private val navController: NavHostController,
    private val items: ArrayList<MenuItem>
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.items(items) { item ->
            SettingsMenuItem(item, navController, uriHandler)
        }
    }
}
