/*
 * Adds or removes accounts in a group chat: it emits Resource.Loading, sends the account ids to
 * the repository, and checks each returned status with UpdateGroupMembersCollector.
 */
package app.domain.group

import ai.gartetra.gartetra.domain.model.account.Account
import ai.gartetra.gartetra.domain.model.chat.ChatId
import resource.Resource
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class UpdateGroupMembersFlow(
    private val useCase: UpdateGroupMemberUseCase,
    private val chatId: ChatId,
    private val adding: Boolean,
    private val accounts: List<Account>,
) {
    suspend operator fun invoke(collector: FlowCollector<Resource<List<Account>>>) {
        Timber.tag(useCase.tag).d("UpdateGroupMembersUseCase start.")
        collector.emit(Resource.Loading)
        // Only the raw id values go to the repository, while the full Account list is kept for the
        // Success result.
        useCase.groupRepository.updateGroupMembers(
            chatId.value,
            adding,
            accounts.map { it.id.value }
        ).collect(
            UpdateGroupMembersCollector(useCase, adding, collector, accounts)
        )
    }
}
