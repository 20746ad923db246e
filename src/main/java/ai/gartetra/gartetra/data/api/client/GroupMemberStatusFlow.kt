/*
 * Maps the nullable body of a group member update response to a GroupMemberStatus enum value and
 * emits it downstream, failing with ApiException(NOT_FOUND) when no status can be read.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.group.ResponseGroupMemberUpdate
import ai.gartetra.gartetra.domain.model.GroupMemberStatus
import timber.log.Timber
import exception.AirFriendException
import exception.AirFriendException.ApiException.ApiErrorCode.Companion.NOT_FOUND
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GroupMemberStatusFlow(
    private val upstream: Flow<ResponseGroupMemberUpdate?>
) : Flow<GroupMemberStatus> {

    override suspend fun collect(collector: FlowCollector<GroupMemberStatus>) {
        upstream.collect(GroupMemberStatusCollector(collector))
    }


    private class GroupMemberStatusCollector(
        private val downstream: FlowCollector<GroupMemberStatus>
    ) : FlowCollector<ResponseGroupMemberUpdate?> {
        override suspend fun emit(value: ResponseGroupMemberUpdate?) {
            Timber.tag("##ApiC#Group")
            Timber.d("GroupApiClientApiClient.updateMember end. res = $value")
            // A null at any step before emit reaches the elvis throw; emit returns Unit, so a
            // completed emit never does. valueOf needs the exact constant name, so a status that
            // matches no constant throws IllegalArgumentException instead of NOT_FOUND.
            value?.run {
                status
            }?.run {
                GroupMemberStatus.valueOf(this)
            }?.run {
                downstream.emit(this)
            } ?: throw AirFriendException.ApiException(NOT_FOUND)
        }
    }
}
