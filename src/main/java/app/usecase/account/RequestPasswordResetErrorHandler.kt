package app.usecase.account

import com.google.firebase.crashlytics.FirebaseCrashlytics
import dp.a_2
import kotlinx.coroutines.flow.FlowCollector
import resource.Resource

class RequestPasswordResetErrorHandler(private val useCase: RequestPasswordResetUseCase) {
    suspend operator fun FlowCollector<Resource<Unit>>.invoke(exception: Throwable) {
        a_2.i(useCase.tag)
        a_2.c("RequestPasswordReset error. exception = $exception")
        emit(Resource.Failure(errorMessage = exception.message, error = exception))
        FirebaseCrashlytics.getInstance().recordException(exception)
    }
}
