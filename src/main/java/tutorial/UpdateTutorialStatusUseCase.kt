/*
 * Writes a tutorial status through the repository inside a cold Flow, so nothing is written until
 * the flow is collected, and each collection writes again.
 */
package tutorial

import javax.inject.Inject
import ai.gartetra.gartetra.domain.model.TutorialStatus
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import app.repository.ProfileRepository
import app.repository2.UseCase

class UpdateTutorialStatusUseCase @Inject constructor(
    private val commonRepository: ProfileRepository
): UseCase(1) {

    fun updateStatusFlow(tutorialStatus: TutorialStatus): Flow<Unit> = flow {
        log("UpdateOnboardState start.")
        commonRepository.updateTutorialStatus(tutorialStatus)
        log("UpdateOnboardState end.")
        emit(Unit)
    }.catch {
        log("UpdateOnboardState error. it = $it")
        emit(Unit)
        FirebaseCrashlytics.getInstance().recordException(it)
    }

    /**
     * Returns the same flow as updateStatusFlow.
     */
    fun updateTutorialStatus(tutorialStatus: TutorialStatus): Flow<Unit> = updateStatusFlow(tutorialStatus)
}
