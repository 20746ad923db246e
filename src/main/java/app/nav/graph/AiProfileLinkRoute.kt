/*
 * Returns a callback that puts an id into an ai_profile route and navigates there.
 */
package app.nav.graph

import androidx.navigation.NavHostController

fun AiProfileLinkRoute(navController: NavHostController): (String) -> Unit {
    return { aiId ->
        val route = "ai_profile/$aiId/ "
        navController.navigate(route)
    }
}
