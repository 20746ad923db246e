package app.domain.subscription

import ai.gartetra.gartetra.data.api.client.FirebaseSessionsComponentWrapper
import ai.gartetra.gartetra.domain.model.SignedInUser
import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import logging.AppLog
import app.repository.UserRepository
import resource.Resource
import app.repository2.UseCase

class UpdateSubscriptionStatusUseCase(
    private val userRepository: UserRepository,
    context: Context
) : UseCase(1) {

    operator fun invoke(isSubscribed: Boolean)  = flow<Resource<SignedInUser>> {
        AppLog.tag(tag)
        AppLog.log(" UpdateSubscriptionStatusUseCase start.")
        emit(Resource.Loading)

        userRepository.updateSubscriptionStatus(isSubscribed)
            .collect {
                AppLog.tag(tag)
                AppLog.log(" UpdateSubscriptionStatusUseCase collect. it = $it")
                emit(Resource.Success(it))
            }
    }.catch {
        AppLog.log(FirebaseSessionsComponentWrapper.logAndJoinError(AppLog, tag, " UpdateSubscriptionStatusUseCase error. exception = ", it))
        emit(Resource.Failure(null, it))
        FirebaseCrashlytics.getInstance().recordException(it)
    }
}
