package auth.usecase

import app.auth.SignInResult
import app.common.Resource
import app.crash.Crashlytics
import app.log.AppLog
import kotlinx.coroutines.flow.FlowCollector

class SignInFailureHandler(private val useCase: SignInUseCase) {
    suspend operator fun invoke(collector: FlowCollector<Resource<SignInResult>>, t: Throwable) {
        AppLog.tag(useCase.tag)
        AppLog.d("SignInUseCase error. exception = $t")
        collector.emit(Resource.Failure(null, t))
        Crashlytics.getInstance().recordException(t)
    }
}
