/*
 * Passes true to the view model's setVoiceConfiguration each time it is invoked, and takes no
 * arguments.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.user

@Suppress("Detekt")
class SaveLoadingLambda(private val viewModel: UserProfileViewModel) : Function0<Unit> {
    override fun invoke() {
        viewModel.setVoiceConfiguration(true)
    }
}
