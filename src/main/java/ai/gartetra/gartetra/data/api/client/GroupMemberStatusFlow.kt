package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.group.ResponseGroupMemberUpdate
import ai.gartetra.gartetra.domain.model.GroupMemberStatus
import dp.a_2
import exception.AirFriendException
import exception.AirFriendException.ApiException.ErrorType.NOT_FOUND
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
            a_2.a.i("##ApiC#Group")
            a_2.a.a("GroupApiClientApiClient.updateMember end. res = $value")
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
