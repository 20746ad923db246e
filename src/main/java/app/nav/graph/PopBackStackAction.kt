/*
 * Returns a callback that pops one back stack entry and ignores the Boolean result.
 */
package app.nav.graph

import androidx.navigation.NavHostController

fun PopBackStackAction(navController: NavHostController): () -> Unit {
    return {
        navController.popBackStack()
    }
}
