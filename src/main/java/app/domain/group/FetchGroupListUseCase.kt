/*
 * Gives the group chats joined in a date window as a Resource flow, built by safeFlow from
 * FetchGroupsFlow with FetchGroupsErrorHandler as the failure path.
 */
package app.domain.group

import javax.inject.Inject
import ai.gartetra.gartetra.domain.model.chat.Chat
import java.util.Date
import kotlinx.coroutines.flow.Flow
import resource.Resource
import app.repository.ChatRepository
import app.repository2.UseCase

/**
 * chatRepository is public so that FetchGroupsFlow can reach it through the use case reference
 * passed in.
 */
class FetchGroupListUseCase @Inject constructor(
    val chatRepository: ChatRepository,
) : UseCase(1) {

    /** [until] から [since] までに参加したグループチャットを取得する。 */
    operator fun invoke(until: Date, since: Date?): Flow<Resource<List<Chat>>> = safeFlow(
        { FetchGroupsFlow(this, until, since)(it) },
        { collector, error -> FetchGroupsErrorHandler(this)(collector, error) },
    )
}
