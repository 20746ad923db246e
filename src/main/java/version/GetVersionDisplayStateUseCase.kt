/*
 * Exposes the visibility flag as a cold flow that streams repository values on each collection and
 * turns an upstream failure into one final false.
 */
package version

import javax.inject.Inject
import app.repository.ProfileRepository
import app.repository2.UseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class GetVersionDisplayStateUseCase @Inject constructor(val commonRepository: ProfileRepository) : UseCase(1) {
    operator fun invoke(): Flow<Boolean> = flow<Boolean> {
        GetVersionDisplayStateContinuation(this, this@GetVersionDisplayStateUseCase).invoke()
    }.catch {
        // Exceptions thrown by downstream collectors do not reach this catch.
        GetVersionDisplayStateErrorHandler(this@GetVersionDisplayStateUseCase, this, it).invoke()
    }
}
