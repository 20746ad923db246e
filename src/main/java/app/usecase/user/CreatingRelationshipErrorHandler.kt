package app.usecase.user

import ai.gartetra.gartetra.domain.model.ai.Creating
import b0.Resource
import dp.AppLog
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Resource<Creating>>.handleCreatingRelationshipError(useCase: RelationshipUpdater, exception: Throwable) {
    AppLog.setTag(useCase.tag)
    AppLog.log("UpdateRelationship error. exception = $exception")
    emit(Resource.Failure(exception.message, exception))
    jg.f_2.a().c(exception)
}
