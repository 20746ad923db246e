/*
 * Wraps popBackStack as a no-argument callback and drops its Boolean result.
 */
package app.nav.graph

import androidx.navigation.NavHostController

class PopBackStackFunction(
    private val navController: NavHostController,
) : Function0<Unit> {
    override fun invoke() {
        navController.popBackStack()
    }
}
