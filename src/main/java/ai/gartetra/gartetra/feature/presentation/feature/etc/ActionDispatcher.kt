package ai.gartetra.gartetra.feature.presentation.feature.etc

import navigation.Navigator

class ActionDispatcher(
    val viewModel: AccountEditViewModel,
    val action: Navigator
) : () -> Unit {
    override fun invoke() = viewModel.onAction(action)
}
