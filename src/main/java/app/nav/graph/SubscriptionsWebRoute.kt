/*
 * Returns a callback that navigates to the web_view route for the subscriptions page.
 */
package app.nav.graph

import androidx.navigation.NavHostController

fun SubscriptionsWebRoute(navController: NavHostController): () -> Unit {
    return {
        val route = "web_view/subscriptions"
        navController.navigate(route)
    }
}
