/*
 * Turns each group-creation response from the upstream flow into a Chat, and fails the flow with
 * an ApiException instead of emitting when the response can't be used. collect wraps the
 * downstream collector in CreateGroupChatCollector and passes it upstream. Every upstream value
 * therefore goes through that collector's emit, which converts it with the api's timeConverter.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.group.create.ResponseGroupCreation
import ai.gartetra.gartetra.data.api.response.group.create.transform
import ai.gartetra.gartetra.domain.model.chat.Chat
import timber.log.Timber
import exception.AirFriendException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CreateGroupChatFlow (private val flow: Flow<ResponseGroupCreation?>, private val api: GroupApiClientImpl):
    Flow<Chat> {

    class CreateGroupChatCollector(
        private val collector: FlowCollector<Chat>,
        private val api: GroupApiClientImpl
    ): FlowCollector<ResponseGroupCreation?>{
        override suspend fun emit(res: ResponseGroupCreation?) {
            // Timber's tag applies only to the next log call, so it must come right before the d
            // call.
            Timber.tag("##ApiC#Group")
            Timber.d("GroupApiClientApiClient.create end. res = $res")
            val chatPair =  res?.let{ it.transform(api.timeConverter) }
            // A null response and a null chat both map to NOT_FOUND, and any status other than
            // "OK" maps to FORBIDDEN. For example, status "OK" with a null second element still
            // throws NOT_FOUND at the last step.
            if (chatPair == null) throw AirFriendException.ApiException(AirFriendException.ApiException.ApiErrorCode.NOT_FOUND)
            // The first element carries the result status of the creation request
            if (chatPair.first !="OK") throw AirFriendException.ApiException(AirFriendException.ApiException.ApiErrorCode.FORBIDDEN)
            chatPair.second?.let{ collector.emit(it)} ?: throw AirFriendException.ApiException(
                AirFriendException.ApiException.ApiErrorCode.NOT_FOUND)
        }
    }
    override suspend fun collect(collector: FlowCollector<Chat>) {
        flow.collect(CreateGroupChatCollector(collector,api))
    }
}
