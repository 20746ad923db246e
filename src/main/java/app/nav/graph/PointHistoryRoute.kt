/*
 * Returns a callback that navigates to the fixed point_history_route destination.
 */
package app.nav.graph

import androidx.navigation.NavHostController

fun PointHistoryRoute(navController: NavHostController): () -> Unit {
    return {
        navController.navigate("point_history_route")
    }
}
