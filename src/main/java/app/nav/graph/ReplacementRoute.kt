package app.nav.graph

import ai.gartetra.gartetra.feature.presentation.feature.replacement.ReplacementListView
import androidx.compose.runtime.Composable
import c4.t_2
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

fun ReplacementRoute(navController: NavHostController): @Composable t_2.(NavBackStackEntry) -> Unit {
    return { backStackEntry ->
        ReplacementListView(navController)
    }
}
