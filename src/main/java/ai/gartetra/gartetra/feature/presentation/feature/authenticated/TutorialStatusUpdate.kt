/*
 * Effect that first calls scaffoldState.a.b(). Then, only while the onboarding stage is TUTORIAL
 * and a tutorial status exists, it marks that status with needsChatListRefresh true, moves the UI
 * state to INIT with the tutorial hidden, and passes the repository update for the same status to
 * h2.e_2.J with the view model scope.
 */
package ai.gartetra.gartetra.feature.presentation.feature.authenticated

import timber.log.Timber
import kotlinx.coroutines.CoroutineScope
import app.ui.scaffold.f1_2
import app.signin.i0_2
import androidx.lifecycle.viewModelScope

class TutorialStatusUpdate(
    val model: AuthenticatedViewModel,
    val scaffoldState: f1_2
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        scaffoldState.a.b()
        if (model.uiState.value.onboardingStage == AuthenticatedViewModel.OnboardingStage.TUTORIAL) {
            val type = i0_2.CHATLIST
            Timber.d("updateTutorialStatus. type = $type")
            val tutorialStatus = model.uiState.value.tutorialStatus
            // With a null status nothing further happens, so the stage stays TUTORIAL.
            if (tutorialStatus != null) {
                val updateStatus = tutorialStatus.copy(needsChatListRefresh = true)
                // The UI state is replaced before the repository call is even built, and it keeps
                // every other field of the current state.
                model.mutableState.value = model.uiState.value.copy(
                    onboardingStage = AuthenticatedViewModel.OnboardingStage.INIT,
                    isTutorialVisible = false,
                    tutorialStatus = updateStatus
                )
                h2.e_2.J(model.tutorialRepository.updateTutorialStatus(updateStatus), model.viewModelScope)
            }
        }
    }
}
