/*
 * Adapts a nullable listen-chat response flow into a Boolean flow, clearing the client's shared
 * chat id on every item.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.message.ResponseListenChat
import exception.AirFriendException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

// Maps each listen-chat response to whether its status is "OK", resetting the current chat id.
class ListenChatFlow2(
  private val upstream: Flow<ResponseListenChat?>,
  private val client: MessageApiClientImpl
) : Flow<Boolean> {

  override suspend fun collect(collector: FlowCollector<Boolean>) {
    upstream.collect { res ->
      Timber.tag("##ApiC#Message")
      Timber.d("MessageApiClient. listen end. res = $res")
      // The id is cleared before the null check, so even a missing response ends the current chat.
      if (client.currentChatId != null) {
        client.currentChatId = null
      }
      // A null item stops collection with a NOT_FOUND ApiException rather than emitting false.
      res ?: throw AirFriendException.ApiException(AirFriendException.ApiException.ApiErrorCode.NOT_FOUND)
      collector.emit(res.status == "OK")
    }
  }
}
