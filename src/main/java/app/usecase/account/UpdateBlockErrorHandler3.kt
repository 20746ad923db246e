/*
 * Maps an exception from the block-update flow to a Failure on the same collector and records it
 * in Crashlytics; unlike the other handlers here, it logs at debug level.
 */
package app.usecase.account

import ai.gartetra.gartetra.domain.model.user.User
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber
import kotlinx.coroutines.flow.FlowCollector
import resource.Resource

class UpdateBlockErrorHandler3(private val useCase: UpdateBlockUseCase) {
    suspend operator fun FlowCollector<Resource<User>>.invoke(exception: Throwable) {
        Timber.tag(useCase.tag)
        Timber.d("UpdateBlock error. exception = $exception")
        emit(Resource.Failure(message = exception.message, throwable = exception))
        FirebaseCrashlytics.getInstance().recordException(exception)
    }
}
