package app.usecase.user

import ai.gartetra.gartetra.domain.model.account.Follow
import resource.Resource
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

// Catch handler: logs the failure, emits it and reports it to Crashlytics.
suspend fun FlowCollector<Resource<List<Follow>>>.getFollowListErrorLambda(
    scope: FollowListScope,
    exception: Throwable
) {
    // The Timber tag holds only for the next log call.
    Timber.tag(scope.tag)
    Timber.d("GetFollowList error. exception = $exception")
    // The Failure is emitted before the Crashlytics report.
    emit(Resource.Failure(exception.message, exception))
    FirebaseCrashlytics.getInstance().recordException(exception)
}
