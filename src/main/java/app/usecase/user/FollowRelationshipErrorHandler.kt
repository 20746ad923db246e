package app.usecase.user

import ai.gartetra.gartetra.domain.model.account.Follow
import b0.Resource
import dp.AppLog
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Resource<Follow>>.handleFollowRelationshipError(useCase: RelationshipUpdater, exception: Throwable) {
    AppLog.setTag(useCase.tag)
    AppLog.log("UpdateRelationship error. exception = $exception")
    emit(Resource.Failure(exception.message, exception))
    jg.f_2.a().c(exception)
}
