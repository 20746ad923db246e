/*
 * Gives one Group for a chat id as a Resource flow, built by safeFlow from FetchGroupFlow with
 * FetchGroupErrorHandler as the failure path.
 */
package app.domain.group

import javax.inject.Inject
import ai.gartetra.gartetra.domain.model.chat.ChatId
import ai.gartetra.gartetra.domain.model.group.Group
import kotlinx.coroutines.flow.Flow
import resource.Resource
import app.repository.GroupRepository
import app.repository2.UseCase

/**
 * groupRepository is public because FetchGroupFlow reads it through the use case passed to it.
 */
class FetchGroupUseCase @Inject constructor(
    val groupRepository: GroupRepository,
) : UseCase(1) {

    /** グループのプロフィールを取得する。 */
    operator fun invoke(chatId: ChatId): Flow<Resource<Group>> = safeFlow(
        { FetchGroupFlow(this, chatId)(it) },
        { collector, error -> FetchGroupErrorHandler(this)(collector, error) },
    )
}
