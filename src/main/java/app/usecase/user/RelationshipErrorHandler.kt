/*
 * Turns a Throwable from a blocked-account relationship update into a Failure carrying the
 * message. It then records the Throwable in Crashlytics, after the Failure is emitted.
 */
package app.usecase.user

import ai.gartetra.gartetra.domain.model.account.BlockedAccount
import resource.Resource
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.flow.FlowCollector

class RelationshipErrorHandler(
    private val useCase: RelationshipUpdater
) {
    suspend operator fun invoke(
        flowCollector: FlowCollector<Resource<BlockedAccount>>,
        it: Throwable
    ) = with(useCase) {
        log("UpdateRelationship error. exception = $it")
        flowCollector.emit(Resource.Failure(it.message, it))
        FirebaseCrashlytics.getInstance().recordException(it)
    }
}
