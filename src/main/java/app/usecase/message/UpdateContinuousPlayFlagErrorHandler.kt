/*
 * Turns an upstream exception into a Failure holding its message, then records it in Crashlytics;
 * it needs no use-case reference because it writes no log.
 */
package app.usecase.message

import resource.Resource
import kotlinx.coroutines.flow.FlowCollector
import com.google.firebase.crashlytics.FirebaseCrashlytics

class UpdateContinuousPlayFlagErrorHandler : suspend (FlowCollector<Resource<Unit>>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Resource<Unit>>, it: Throwable) {
        collector.emit(Resource.Failure(message = it.message, throwable = it))
        FirebaseCrashlytics.getInstance().recordException(it)
    }
}
