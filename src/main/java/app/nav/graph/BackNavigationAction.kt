/*
 * Returns a callback that pops the top destination off the controller's back stack.
 */
package app.nav.graph

import androidx.navigation.NavHostController

fun BackNavigationAction(navController: NavHostController): () -> Unit {
    return {
        // The Boolean from popBackStack is dropped, so callers cannot tell whether anything was
        // popped.
        navController.popBackStack()
    }
}
