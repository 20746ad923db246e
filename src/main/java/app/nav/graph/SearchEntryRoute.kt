/*
 * Supplies the content for a composable destination; each composition renders
 * HashtagSearchResultView with the controller captured when the builder ran.
 */
package app.nav.graph

import ai.gartetra.gartetra.feature.presentation.feature.search.HashtagSearchResultView
import androidx.compose.runtime.Composable
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

fun SearchEntryRoute(navController: NavHostController): @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit {
    return { backStackEntry ->
        HashtagSearchResultView(navController)
    }
}
