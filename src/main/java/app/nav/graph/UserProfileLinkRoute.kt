/*
 * Returns a callback that puts a user id into a user_profile route and navigates there.
 */
package app.nav.graph

import androidx.navigation.NavHostController

fun UserProfileLinkRoute(navController: NavHostController): (String) -> Unit {
    return { userId ->
        val route = "user_profile/$userId/ "
        navController.navigate(route)
    }
}
