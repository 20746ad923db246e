/*
 * Exposes the repository's tutorial status as a cold Flow: each collection starts a new repository
 * observation and re-emits its values, logging each one.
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

class GetTutorialStatusUseCase @Inject constructor(
    private val commonRepository: ProfileRepository
): UseCase(1) {

    fun observe(): Flow<TutorialStatus> = flow {
        log("GetOnboardState start.")
        commonRepository.observeTutorialStatus().collect {
            log("GetOnboardState collect. it = $it")
            emit(it)
        }
    }.catch {
        log("GetOnboardState error. it = $it")
        emit(TutorialStatus())
        FirebaseCrashlytics.getInstance().recordException(it)
    }
}
