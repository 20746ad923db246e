/*
 * Returns a callback that navigates to group_profile with the chat id appended; unlike the user
 * and AI links, there is no trailing segment.
 */
package app.nav.graph

import androidx.navigation.NavHostController

fun GroupProfileLinkRoute(navController: NavHostController): (String) -> Unit {
    return { chatId ->
        val route = "group_profile/$chatId"
        navController.navigate(route)
    }
}
