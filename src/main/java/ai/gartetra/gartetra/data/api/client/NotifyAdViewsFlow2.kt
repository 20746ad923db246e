package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.message.ResponseNotifyAdViews
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

// Maps each user session to the result of notifying ad views with its token.
class NotifyAdViewsFlow2(
  private val upstream: Flow<BaseApiClient2.RequestHeader>,
  private val client: MessageApiClientImpl
) : Flow<Response<ResponseNotifyAdViews>> {

  override suspend fun collect(collector: FlowCollector<Response<ResponseNotifyAdViews>>) {
    // One call per upstream header; the raw Response is emitted, so a non-2xx status reaches the
    // collector instead of being thrown.
    upstream.collect { getTokenApi ->
      collector.emit(client.api.notifyAdViews(getTokenApi.token))
    }
  }
}
