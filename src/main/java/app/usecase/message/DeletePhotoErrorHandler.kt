/*
 * Serves as the catch operator for DeletePhotoUseCase's flow: it logs under that use case's tag,
 * emits a Failure holding the exception and its message, then records the exception in
 * Crashlytics.
 */
package app.usecase.message

import resource.Resource
import logging.AppLog
import kotlinx.coroutines.flow.FlowCollector
import com.google.firebase.crashlytics.FirebaseCrashlytics

class DeletePhotoErrorHandler(private val useCase: DeletePhotoUseCase) :
    suspend (FlowCollector<Resource<Boolean>>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Resource<Boolean>>, it: Throwable) {
        AppLog.tag(useCase.tag)
        AppLog.log("UpdateAI error. exception = $it")
        collector.emit(Resource.Failure(message = it.message, throwable = it))
        FirebaseCrashlytics.getInstance().recordException(it)
    }
}
