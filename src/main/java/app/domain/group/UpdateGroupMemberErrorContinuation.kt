package app.domain.group

import app.result.Resource
import kotlinx.coroutines.flow.FlowCollector

internal class UpdateGroupMemberErrorContinuation(
    private val useCase: UpdateGroupMemberUseCase
) {
    suspend fun invoke(flowCollector: FlowCollector<Resource<Unit>>, it: Throwable) {
        dp.a_2.a.i(useCase.name)
        dp.a_2.a.a("UpdateGroupMembersUseCase  error. exception = $it")
        flowCollector.emit(Resource.Failure(it.message, it))
        jg.f_2.a().c(it)
    }
}
