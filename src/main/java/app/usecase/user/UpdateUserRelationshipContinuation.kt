/*
 * User version of the relationship refresh: it emits Loading, collects Status values for the user
 * from the follow-request repository, and emits a new User as Success for each one.
 */
package app.usecase.user

import ai.gartetra.gartetra.domain.model.account.Status
import ai.gartetra.gartetra.domain.model.user.User
import resource.Resource
import logging.AppLog
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Resource<User>>.updateUserRelationship(useCase: RelationshipUpdater, user: User) {
    AppLog.setTag(useCase.tag)
    AppLog.log("UpdateRelationship start. user = $user")
    emit(Resource.Loading)
    val flow = useCase.followRequestRepository.getStatusForAccount(user)
    flow.collect(object : FlowCollector<Status> {
        override suspend fun emit(value: Status) {
            AppLog.setTag(useCase.tag)
            AppLog.log("UpdateRelationship collect. it = $value")
            // The result is not used; the user is rebuilt with its own relationship
            useCase.applyStatus(user.relationship, value)
            // Built from the input's account and relationship, so every Status yields its own User
            // object.
            val userResult = User(user.account, user.relationship)
            this@updateUserRelationship.emit(Resource.Success(userResult))
        }
    })
}
