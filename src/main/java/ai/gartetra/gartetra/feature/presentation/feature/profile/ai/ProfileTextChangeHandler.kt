/*
 * Passes each text change directly to the view model's search text, with no validation.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.ai

class ProfileTextChangeHandler(
    private val viewModel: AIProfileViewModel
): (String) -> Unit {

    override fun invoke(value: String) {
        viewModel.setSearchText(value)
    }
}
