/*
 * Catch handler for the relationship-update flow. It emits a Failure typed for
 * ArtificialIntelligence results, so collectors receive the error as a value, and then records it
 * with Crashlytics.
 */
package app.usecase.user

import ai.gartetra.gartetra.domain.model.ai.ArtificialIntelligence
import resource.Resource
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

// Catch handler: logs the failure, emits it and reports it to Crashlytics.
suspend fun FlowCollector<Resource<ArtificialIntelligence>>.updateRelationshipErrorLambda(
    useCase: RelationshipUpdater,
    exception: Throwable
) {
    Timber.tag(useCase.tag)
    // The tag set on the line above applies only to this log call.
    Timber.d("UpdateRelationship error. exception = $exception")
    emit(Resource.Failure(exception.message, exception))
    FirebaseCrashlytics.getInstance().recordException(exception)
}
