/*
 * Runs the body of the group update flow. It emits Loading, calls groupRepository.createGroup with
 * the chat id value, name and optional image, and collects the Boolean results through
 * UpdateGroupCollector. Each true becomes Success, and a false is thrown as an exception for the
 * caller's catch.
 */
package app.domain.group

import ai.gartetra.gartetra.domain.model.chat.ChatId
import android.net.Uri
import exception.AirFriendException
import resource.Resource
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal class UpdateGroupCollectContinuation(
    private val useCase: UpdateGroupUseCase,
    private val chatId: ChatId,
    private val groupName: String,
    private val imageUri: Uri?
) {
    suspend fun invoke(flowCollector: FlowCollector<Resource<Unit>>) {

        // Timber.tag applies only to the next log call, so it is set right before Timber.d.
        Timber.tag(useCase.tag)
        Timber.d("UpdateGroupUseCase start.")
        // Loading is emitted before the repository call, so collectors see it even if createGroup
        // fails at once.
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
            Timber.tag(this.useCase.tag)
            Timber.d("UpdateGroupUseCase collect. it = $it")
            // A false result is thrown instead of emitting Failure here, so the catch in
            // UpdateGroupUseCase builds the Failure.
            if (it.not()) throw AirFriendException.AppException("failed")
            flowCollector.emit(Resource.Success(Unit))
        }

    }

}
