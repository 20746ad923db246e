package app.usecase.user

import ai.gartetra.gartetra.domain.model.user.User
import kotlinx.coroutines.flow.FlowCollector
import com.google.firebase.crashlytics.FirebaseCrashlytics

class UpdateUserErrorHandler(private val useCase: UpdateUserUseCase) {
    suspend fun invoke(collector: FlowCollector<Resource<User>>, error: Throwable) {
        AppLog.writer.write("${useCase.tag}UpdateUser error. exception = $error")
        collector.emit(Resource.Failure(message = error.message, exception = error))
        FirebaseCrashlytics.getInstance().recordException(error)
    }
}
