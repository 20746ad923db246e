/*
 * Turns a Throwable from the delete-user flow into a Failure carrying the exception's message. It
 * also sends the exception to Crashlytics, after the Failure has been emitted.
 */
package app.usecase.user

import ai.gartetra.gartetra.domain.model.SignedInUser
import resource.Resource
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.flow.FlowCollector

class DeleteUserErrorHandler(
    private val useCase: DeleteUserUseCase
) {
    suspend operator fun invoke(
        flowCollector: FlowCollector<Resource<SignedInUser>>,
        it: Throwable
    ) = with(useCase) {
        log(" DeleteUser error. exception = $it")
        flowCollector.emit(Resource.Failure(it.message, it))
        FirebaseCrashlytics.getInstance().recordException(it)
    }
}
