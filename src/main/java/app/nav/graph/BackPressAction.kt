/*
 * Returns a callback that pops one entry off the back stack and ignores the result.
 */
package app.nav.graph

import androidx.navigation.NavHostController

fun BackPressAction(navController: NavHostController): () -> Unit {
    return {
        navController.popBackStack()
    }
}
