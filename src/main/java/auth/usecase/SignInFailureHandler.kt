package auth.usecase

import app.auth.SignInResult
import resource.Resource
import com.google.firebase.crashlytics.FirebaseCrashlytics
import logging.AppLog
import kotlinx.coroutines.flow.FlowCollector

class SignInFailureHandler(private val useCase: SignInUseCase) {
    suspend operator fun invoke(collector: FlowCollector<Resource<SignInResult>>, t: Throwable) {
        AppLog.tag(useCase.tag)
        AppLog.d("SignInUseCase error. exception = $t")
        collector.emit(Resource.Failure(null, t))
        FirebaseCrashlytics.getInstance().recordException(t)
    }
}
