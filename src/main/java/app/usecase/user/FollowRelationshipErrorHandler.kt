/*
 * Same error path as the Creating handler but for Follow flows: it logs under the use case's tag,
 * emits a Failure, and reports to Crashlytics.
 */
package app.usecase.user

import ai.gartetra.gartetra.domain.model.account.Follow
import resource.Resource
import logging.AppLog
import kotlinx.coroutines.flow.FlowCollector
import com.google.firebase.crashlytics.FirebaseCrashlytics

suspend fun FlowCollector<Resource<Follow>>.handleFollowRelationshipError(useCase: RelationshipUpdater, exception: Throwable) {
    AppLog.setTag(useCase.tag)
    AppLog.log("UpdateRelationship error. exception = $exception")
    // The emit runs first, so if it throws, the Crashlytics report is skipped.
    emit(Resource.Failure(exception.message, exception))
    FirebaseCrashlytics.getInstance().recordException(exception)
}
