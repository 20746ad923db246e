package app.domain.group

import ai.gartetra.gartetra.domain.model.chat.ChatId
import android.net.Uri
import app.error.DomainException
import app.result.Resource
import kotlinx.coroutines.flow.FlowCollector

internal class UpdateGroupCollectContinuation(
    private val useCase: UpdateGroupUseCase,
    private val chatId: ChatId,
    private val groupName: String,
    private val imageUri: Uri?
) {
    suspend fun invoke(flowCollector: FlowCollector<Resource<Unit>>) {

        dp.a_2.a.i(useCase.name)
        dp.a_2.a.a("UpdateGroupUseCase start.")
        flowCollector.emit(Resource.Loading)
        val chatIdValue = chatId.value
        useCase.groupRepository.createGroup(
            chatIdValue, groupName, imageUri
        ).collect(
            UpdateGroupCollector(
                useCase = useCase,
                flowCollector = flowCollector
            )
        )

    }

    private class UpdateGroupCollector(
        private val useCase: UpdateGroupUseCase,
        private val flowCollector: FlowCollector<Resource<Unit>>
    ) : FlowCollector<Boolean> {
        override suspend fun emit(it: Boolean) {
            dp.a_2.a.i(this.useCase.name)
            dp.a_2.a.a("UpdateGroupUseCase collect. it = $it")
            if (it.not()) throw DomainException.AppException("failed")
            flowCollector.emit(Resource.Success(Unit))
        }

    }

}
