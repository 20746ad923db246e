/*
 * Returns a callback that navigates to the web_view route for the terms of use page.
 */
package app.nav.graph

import androidx.navigation.NavHostController

fun TermsOfUseWebRoute(navController: NavHostController): () -> Unit {
    return {
        val route = "web_view/term_of_use"
        navController.navigate(route)
    }
}
