/*
 * Shared failure path for UpdateUserUseCase flows: it logs the cause under the use case's tag,
 * emits a Resource.Failure carrying the cause's message, then records the cause in Crashlytics.
 */
package app.usecase.user

import ai.gartetra.gartetra.domain.model.user.User
import com.google.firebase.crashlytics.FirebaseCrashlytics
import logging.AppLog
import resource.Resource
import kotlinx.coroutines.flow.FlowCollector

class UpdateUserErrorSuspend(private val useCase: UpdateUserUseCase) {

    suspend operator fun invoke(collector: FlowCollector<Resource<User>>, cause: Throwable) {
        AppLog.log(AppLog.tag(useCase.tag).let { "UpdateUser error. exception = " + cause })

        collector.emit(Resource.Failure(cause.message, cause))
        FirebaseCrashlytics.getInstance().recordException(cause)
    }


}
