/*
 * Refreshes a Creating's relationship: it emits Loading, asks the follow-request repository for a
 * Status, and emits a Success holding a new Creating for each Status.
 */
package app.usecase.user

import ai.gartetra.gartetra.domain.model.account.Status
import ai.gartetra.gartetra.domain.model.ai.Creating
import resource.Resource
import logging.AppLog
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Resource<Creating>>.updateCreatingRelationship(useCase: RelationshipUpdater, creating: Creating) {
    AppLog.setTag(useCase.tag)
    AppLog.log("UpdateRelationship start. creating = $creating")
    emit(Resource.Loading)
    val flow = useCase.followRequestRepository.getStatusForAccount(creating)
    flow.collect(object : FlowCollector<Status> {
        override suspend fun emit(value: Status) {
            AppLog.setTag(useCase.tag)
            AppLog.log("UpdateRelationship collect. it = $value")
            // The result is not used; the creating is rebuilt with its own relationship
            useCase.applyStatus(creating.relationship, value)
            // A fresh Creating is built for each Status from the original account and
            // relationship. If the repository flow emits nothing, collectors see only Loading.
            val creatingResult = Creating(creating.account, creating.relationship)
            this@updateCreatingRelationship.emit(Resource.Success(creatingResult))
        }
    })
}
