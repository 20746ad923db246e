/*
 * Handles a failed liked-users fetch. It logs the error under the use case's tag, emits a Failure
 * with the error's message and throwable, and then records the exception in Crashlytics.
 */
package app.usecase.data

import ai.gartetra.gartetra.domain.model.user.User
import com.google.firebase.crashlytics.FirebaseCrashlytics
import logging.AppLog
import resource.Resource
import kotlinx.coroutines.flow.FlowCollector

class FetchLikedUsersErrorHandler(private val useCase: FetchLikedUsersUseCase) {

    suspend operator fun invoke(collector: FlowCollector<Resource<List<User>>>, error: Throwable) {
        AppLog.tag(useCase.tag)
        AppLog.log("FetchLikedUsers error. exception = $error")

        collector.emit(Resource.Failure(message = error.message, throwable = error))

        FirebaseCrashlytics.getInstance().recordException(error)
    }
}
