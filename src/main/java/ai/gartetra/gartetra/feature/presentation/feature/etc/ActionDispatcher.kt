/*
 * Wraps a view model and a NavController as a no-argument function that calls submit with that
 * controller.
 */
package ai.gartetra.gartetra.feature.presentation.feature.etc

import androidx.navigation.NavController

class ActionDispatcher(
    val viewModel: AccountEditViewModel,
    val action: NavController
) : () -> Unit {
    override fun invoke() = viewModel.submit(action)
}
