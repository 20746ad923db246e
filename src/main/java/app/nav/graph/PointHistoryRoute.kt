package app.nav.graph

import androidx.navigation.NavHostController

fun PointHistoryRoute(navController: NavHostController): () -> Unit {
    return {
        navController.h("point_history_route", null)
    }
}
