/*
 * Turns the user repository's sign-out flow into a Resource stream. It emits Loading, then a
 * Success for each signed-in user value, saving and updating the profile after each one. Any
 * exception in this flow ends it with a Failure and is recorded in Crashlytics.
 */
package auth.usecase

import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext
import ai.gartetra.gartetra.domain.model.SignedInUser
import android.content.Context
import app.repository.ProfileRepository
import app.repository.UserRepository
import app.repository2.UseCase
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import resource.Resource
import resource.Resource.Failure
import resource.Resource.Loading
import resource.Resource.Success

class SignOutUseCase @Inject constructor(
    private val userRepository: UserRepository,
    private val commonRepository:ProfileRepository,
    @ApplicationContext context: Context): UseCase(1) {
    fun signOut(): Flow<Resource<SignedInUser>> = flow{
        log {
            writer.log("SignOutUseCase start. ")
        }
        emit(Loading)

        userRepository.signOut().collect{
            log {
                writer.log("SignOutUseCase collect. it = $it")
            }
            emit(Success(it))

            // This runs after Success is emitted, so if it throws, collectors see a Success and
            // then a Failure.
            commonRepository.saveProfile()
            commonRepository.updateProfile()

        }
    }.catch {
        log {
            writer.log("SignOutUseCase error. exception = $it")
        }
        emit(Failure(it.message, it))
        // report the failure to the crash reporter
        FirebaseCrashlytics.getInstance().recordException(it)
    }
}
