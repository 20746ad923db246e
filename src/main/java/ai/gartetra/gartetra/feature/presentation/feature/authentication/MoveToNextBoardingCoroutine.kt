/*
 * Suspends while emitting a NextBoarding effect with a null argument into the view model's
 * effects.
 */
package ai.gartetra.gartetra.feature.presentation.feature.authentication

suspend fun MoveToNextBoardingCoroutine(viewModel: SignViewModel) {
    viewModel.effects.emit(SignViewModel.Effect.NextBoarding(null))
}
