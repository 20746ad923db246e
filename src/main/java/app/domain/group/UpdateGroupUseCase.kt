/*
 * Builds the flow that updates a group's name and optional image. UpdateGroupCollectContinuation
 * runs inside the flow builder, and UpdateGroupErrorContinuation turns any exception from it into
 * a Failure.
 */
package app.domain.group

import javax.inject.Inject
import ai.gartetra.gartetra.domain.model.chat.ChatId
import android.net.Uri
import app.repository.GroupRepository
import app.repository2.UseCase
import resource.Resource
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class UpdateGroupUseCase @Inject constructor(
    val groupRepository: GroupRepository
) : UseCase(1) {

    /**
     * The flow is cold, so nothing runs until it is collected, and each new collection calls
     * createGroup again.
     */
    operator fun invoke(chatId: ChatId, groupName: String, imageUri: Uri?) = flow<Resource<Unit>> {
        UpdateGroupCollectContinuation(
            useCase = this@UpdateGroupUseCase,
            chatId = chatId,
            groupName = groupName,
            imageUri = imageUri
        ).invoke(this)
    }.catch {
        // catch sees exceptions thrown upstream, including the one raised for a false result, and
        // can still emit into the same collector.
        UpdateGroupErrorContinuation(
            useCase = this@UpdateGroupUseCase
        ).invoke(this, it)
    }
}
