/*
 * Returns a callback that pops one back stack entry and discards the Boolean result.
 */
package app.nav.graph

import androidx.navigation.NavHostController

fun NavigateBackAction(navController: NavHostController): () -> Unit {
    return {
        navController.popBackStack()
    }
}
