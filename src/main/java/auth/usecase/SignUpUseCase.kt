/*
 * Runs email sign-up, with or without a one-time pass code, as a Resource flow: Loading, then a
 * Success for each non-null user from the repository. A null user is thrown as an unauthenticated
 * AuthException, so it reaches the catch block like any other error and becomes a logged Failure
 * carrying the message and cause.
 */
package auth.usecase

import javax.inject.Inject
import ai.gartetra.gartetra.domain.model.SignedInUser
import app.repository.UserRepository
import app.repository2.UseCase
import exception.AirFriendException.AuthException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import resource.Resource
import resource.Resource.Failure
import resource.Resource.Loading
import resource.Resource.Success

class SignUpUseCase @Inject constructor(private val userRepository: UserRepository): UseCase(1) {

    operator fun invoke(email: String, password: String): Flow<Resource<SignedInUser>> = flow{
        log {
            // The password is masked in the log, and only the email is written in clear.
            writer.log("SignUpUseCase start. " + "email = $email" + " password = ***" + " ")
        }
        emit(Loading)
        userRepository.signUp(email, password).collect{
            log {
                writer.log("SignUpUseCase collect. it = $it" + " ")
            }
            // Throwing stops the repository collection, so nothing more is emitted after a null.
            if (it == null) {
                throw AuthException(AuthException.AuthErrorCode.unauthenticated)
            } else {
                emit(Success(it))
            }
        }
    }.catch {
        log {
            writer.log("SignUpUseCase error. exception = $it")
        }
        emit(Failure(it.message, it))
    }

    /**
     * Same flow as the two-argument form, but the repository call also gets the one-time pass
     * code, which is masked in the log.
     */
    operator fun invoke(email: String, password: String, onTimePassCode: String): Flow<Resource<SignedInUser>> = flow{
        log {
            writer.log("SignUpUseCase start. " + "email = $email" + " password = ***" + " onTimePassCode = ***")
        }
        emit(Loading)
        userRepository.signUpWithOtp(email, password, onTimePassCode).collect{
            log {
                writer.log("SignUpUseCase collect. it = $it")
            }
            if (it == null) {
                throw AuthException(AuthException.AuthErrorCode.unauthenticated)
            } else {
                emit(Success(it))
            }
        }
    }.catch {
        log {
            writer.log("SignUpUseCase error. exception = $it")
        }
        emit(Failure(it.message, it))
    }

}
