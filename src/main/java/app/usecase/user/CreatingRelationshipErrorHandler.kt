/*
 * Turns a failed Creating relationship update into a logged Failure result, then reports the same
 * exception to Crashlytics.
 */
package app.usecase.user

import ai.gartetra.gartetra.domain.model.ai.Creating
import resource.Resource
import logging.AppLog
import kotlinx.coroutines.flow.FlowCollector
import com.google.firebase.crashlytics.FirebaseCrashlytics

suspend fun FlowCollector<Resource<Creating>>.handleCreatingRelationshipError(useCase: RelationshipUpdater, exception: Throwable) {
    AppLog.setTag(useCase.tag)
    AppLog.log("UpdateRelationship error. exception = $exception")
    // A null exception message still yields a Failure, since the exception itself travels with it.
    emit(Resource.Failure(exception.message, exception))
    FirebaseCrashlytics.getInstance().recordException(exception)
}
