/*
 * Returns a callback that navigates to the web_view route for the privacy policy page.
 */
package app.nav.graph

import androidx.navigation.NavHostController

fun PrivacyPolicyWebRoute(navController: NavHostController): () -> Unit {
    return {
        val route = "web_view/privacy_policy"
        navController.navigate(route)
    }
}
