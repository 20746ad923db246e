/*
 * Wraps a header flow so that each emitted auth header triggers one group-member update call for
 * `groupId`, and passes on the raw Retrofit `Response` without checking it. The flow is cold, so
 * each collection sends the requests again.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.request.group.RequestGroupMemberUpdate
import ai.gartetra.gartetra.data.api.response.group.ResponseGroupMemberUpdate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

class GroupMemberUpdateFlow(
   private val upstream: Flow<BaseApiClient2.RequestHeader>,
   private val admin: Boolean,
   private val memberIds: List<String>,
   private val api: GroupApiClientImpl,
   private val groupId: String,
) : Flow<Response<ResponseGroupMemberUpdate>> {

   override suspend fun collect(collector: FlowCollector<Response<ResponseGroupMemberUpdate>>) {
      upstream.collect(GroupMemberUpdateCollector(collector, admin, memberIds, api, groupId))
   }

   class GroupMemberUpdateCollector(
      private val downstream: FlowCollector<Response<ResponseGroupMemberUpdate>>,
      private val admin: Boolean,
      private val memberIds: List<String>,
      private val api: GroupApiClientImpl,
      private val groupId: String,
   ) : FlowCollector<BaseApiClient2.RequestHeader> {

      /**
       * The request body is rebuilt for every header, always from the same `admin` flag and member
       * list, so repeated emissions send identical updates.
       */
      override suspend fun emit(value: BaseApiClient2.RequestHeader) {
         val request = RequestGroupMemberUpdate(admin, memberIds)
         val res = api.groupService.updateGroupMembers(value.token, groupId, request)
         // Emission happens only after the call returns, so the downstream collector sees
         // responses in the order the headers arrived.
         downstream.emit(res)
      }
   }
}
