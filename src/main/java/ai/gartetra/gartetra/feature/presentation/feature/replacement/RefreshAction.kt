/*
 * Zero-argument callback that forwards each invocation to i() on the held navigation controller.
 */
package ai.gartetra.gartetra.feature.presentation.feature.replacement

import androidx.navigation.NavController as k

class RefreshAction(
    val refresher: k
) : () -> Unit {
    override fun invoke() {
        refresher.i()
    }
}
