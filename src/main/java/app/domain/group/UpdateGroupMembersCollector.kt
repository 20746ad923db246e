/*
 * Checks each membership status from the repository against the requested operation. A matching
 * status emits the original accounts as Resource.Success, and any other status throws
 * AppException, which ends the surrounding flow with an error.
 */
package app.domain.group

import ai.gartetra.gartetra.domain.model.GroupMemberStatus
import ai.gartetra.gartetra.domain.model.account.Account
import exception.AirFriendException
import resource.Resource
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class UpdateGroupMembersCollector<T>(
    private val useCase: UpdateGroupMemberUseCase,
    private val adding: Boolean,
    private val collector: FlowCollector<Resource<List<Account>>>,
    private val accounts: List<Account>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast throws ClassCastException if the repository emits anything other than a
        // GroupMemberStatus.
        val status = value as GroupMemberStatus
        Timber.tag(useCase.tag).d("UpdateGroupMembersUseCase collect. it = $status")
        // The reported status has to match the requested operation, otherwise the update failed.
        if (adding) {
            if (status == GroupMemberStatus.member_added) {
                // Success carries the caller's account list, not data from the repository. For
                // example, adding two accounts and receiving member_added emits those same two
                // accounts again.
                val it = accounts
                collector.emit(Resource.Success(it))
            } else {
                throw AirFriendException.AppException("failed", null)
            }
        } else {
            if (status == GroupMemberStatus.member_removed) {
                val it = accounts
                collector.emit(Resource.Success(it))
            } else {
                throw AirFriendException.AppException("failed", null)
            }
        }
    }
}
