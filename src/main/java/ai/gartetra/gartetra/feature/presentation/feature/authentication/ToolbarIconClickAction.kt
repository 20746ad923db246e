package ai.gartetra.gartetra.feature.presentation.feature.authentication

/**
 * The toolbar back icon behaves like system back and pops visitedSteps.
 */
class ToolbarIconClickAction(private val viewModel: SignViewModel) : () -> Unit {
    override fun invoke() = viewModel.onBackPressed()
}
