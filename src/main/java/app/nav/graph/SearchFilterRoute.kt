package app.nav.graph

import ai.gartetra.gartetra.feature.presentation.feature.search.ProfileSearchResultView
import androidx.compose.runtime.Composable
import c4.t_2
import e9.h_2
import e9.o0_2

fun SearchFilterRoute(navController: o0_2): @Composable t_2.(h_2) -> Unit {
    return { backStackEntry ->
        ProfileSearchResultView(navController)
    }
}
