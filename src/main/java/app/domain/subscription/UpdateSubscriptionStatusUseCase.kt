/*
 * Wraps the repository's subscription-status update in a flow of Resource states. It emits Loading
 * first, then one Success for each SignedInUser the repository flow yields. Any exception thrown
 * upstream is caught, turned into a Failure with null data, and recorded in Crashlytics.
 */
package app.domain.subscription

import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext
import ai.gartetra.gartetra.domain.model.SignedInUser
import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import logging.AppLog
import app.repository.UserRepository
import resource.Resource
import app.repository2.UseCase

class UpdateSubscriptionStatusUseCase @Inject constructor(
    private val userRepository: UserRepository,
    @ApplicationContext context: Context
) : UseCase(1) {

    operator fun invoke(isSubscribed: Boolean)  = flow<Resource<SignedInUser>> {
        AppLog.tag(tag)
        AppLog.log(" UpdateSubscriptionStatusUseCase start.")
        // Loading is emitted before the repository is called, so collectors see it even when the
        // update fails at once.
        emit(Resource.Loading)

        userRepository.updateSubscriptionStatus(isSubscribed)
            .collect {
                AppLog.tag(tag)
                AppLog.log(" UpdateSubscriptionStatusUseCase collect. it = $it")
                emit(Resource.Success(it))
            }
    }.catch {
        AppLog.log(AppLog.tag(tag).let { " UpdateSubscriptionStatusUseCase error. exception = " + it })
        // Failure is emitted before the exception is sent to Crashlytics, so the collector hears
        // of the error first.
        emit(Resource.Failure(null, it))
        FirebaseCrashlytics.getInstance().recordException(it)
    }
}
