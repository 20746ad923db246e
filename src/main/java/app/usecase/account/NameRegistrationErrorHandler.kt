package app.usecase.account

import ai.gartetra.gartetra.domain.model.SignedInUser
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dp.a_2
import kotlinx.coroutines.flow.FlowCollector
import resource.Resource

class NameRegistrationErrorHandler(private val useCase: NameRegistrationUseCase) {
    suspend operator fun FlowCollector<Resource<SignedInUser>>.invoke(exception: Throwable) {
        a_2.i(useCase.tag)
        a_2.c("NameRegistration error. exception = $exception")
        emit(Resource.Failure(errorMessage = exception.message, error = exception))
        FirebaseCrashlytics.getInstance().recordException(exception)
    }
}
