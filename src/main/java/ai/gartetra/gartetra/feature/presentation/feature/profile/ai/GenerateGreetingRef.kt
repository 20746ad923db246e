/*
 * No-argument callback that asks the view model to generate a greeting.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.ai

class GenerateGreetingRef(private val viewModel: AIProfileViewModel) : () -> Unit {

    override fun invoke() {
        viewModel.generateGreeting()
    }
}
