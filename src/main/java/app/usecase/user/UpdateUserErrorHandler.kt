/*
 * Turns a failed user update into a log line, a Failure emitted to the caller's collector, and a
 * Crashlytics report, in that order.
 */
package app.usecase.user

import resource.Resource
import logging.AppLog
import ai.gartetra.gartetra.domain.model.user.User
import kotlinx.coroutines.flow.FlowCollector
import com.google.firebase.crashlytics.FirebaseCrashlytics

class UpdateUserErrorHandler(private val useCase: UpdateUserUseCase) {
    suspend fun invoke(collector: FlowCollector<Resource<User>>, error: Throwable) {
        AppLog.writer.write("${useCase.tag}UpdateUser error. exception = $error")
        // The message can be null, but the throwable always travels with the Failure.
        collector.emit(Resource.Failure(message = error.message, throwable = error))
        FirebaseCrashlytics.getInstance().recordException(error)
    }
}
