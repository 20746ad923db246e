/*
 * Follow version of the relationship refresh: it emits Loading, collects Status values for the
 * follow from the follow-request repository, and emits a rebuilt Follow as Success for each one.
 */
package app.usecase.user

import ai.gartetra.gartetra.domain.model.account.Follow
import ai.gartetra.gartetra.domain.model.account.Status
import resource.Resource
import logging.AppLog
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Resource<Follow>>.updateFollowRelationship(useCase: RelationshipUpdater, follow: Follow) {
    AppLog.setTag(useCase.tag)
    AppLog.log("UpdateRelationship start. follow = $follow")
    emit(Resource.Loading)
    val flow = useCase.followRequestRepository.getStatusForAccount(follow)
    flow.collect(object : FlowCollector<Status> {
        override suspend fun emit(value: Status) {
            AppLog.setTag(useCase.tag)
            AppLog.log("UpdateRelationship collect. it = $value")
            // The result is not used; the follow is rebuilt with its own relationship
            useCase.applyStatus(follow.relationship, value)
            // followId and createdAt are copied from the input, so the rebuilt Follow keeps its id
            // and timestamp.
            val followResult = Follow(follow.account, follow.relationship, follow.followId, follow.createdAt)
            // The label targets the outer collector, because an unqualified emit would call this
            // object's own emit.
            this@updateFollowRelationship.emit(Resource.Success(followResult))
        }
    })
}
