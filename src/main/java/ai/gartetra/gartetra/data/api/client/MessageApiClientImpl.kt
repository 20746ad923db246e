package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.request.call.RequestEndCall
import ai.gartetra.gartetra.data.api.response.call.ResponseGetCall
import ai.gartetra.gartetra.data.api.response.call.transform
import ai.gartetra.gartetra.data.api.response.message.ResponseNotifyAdViews
import ai.gartetra.gartetra.data.api.response.message.ResponseNotifyCallsAdViews
import ai.gartetra.gartetra.data.api.response.message.call.ResponseEndCall
import ai.gartetra.gartetra.domain.model.call.CallId
import ai.gartetra.gartetra.domain.model.call.CallMessage
import ai.gartetra.gartetra.domain.model.chat.ChatId
import exception.AirFriendException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map
import retrofit2.Response
import timber.log.Timber
import java.util.Date
import ai.gartetra.gartetra.data.api.client.BaseApiClient2.RequestHeader

class MessageApiClientImpl(
): BaseApiClient2() {

    override suspend fun notifyAdViews(): Flow<Boolean> = NotifyAdViewsFlow(
        client = this@MessageApiClientImpl,
        source = authHeader()
            .map { api.notifyAdViews(it.authorization) }
            .map { it.body() }
    )

    override suspend fun call(
        callId: CallId,
        from: Date?,
        to: Date?
    ): Flow<List<CallMessage>> = CallMessagesFlow(
        client = this@MessageApiClientImpl,
        source = CallListFlow(
            client = this@MessageApiClientImpl,
            source = authHeader(),
            id = callId.value,
            from = from,
            to = to
        ).map { it.body() }
    )

    override suspend fun callEnd(
        chatId: ChatId,
        callId: CallId,
    ): Flow<Response<ResponseEndCall>> = CallEndFlow(
        client = this@MessageApiClientImpl,
        source = authHeader(),
        callId = callId,
        chatId = chatId
    )

    override suspend fun notifyCallsAdViews(): Flow<Boolean> = NotifyCallsAdViewsFlow(
        source = NotifyCallsAdViewsRequestFlow(
            client = this@MessageApiClientImpl,
            source = authHeader()
        ).map { it.body() },
        client = this@MessageApiClientImpl
    )

//--------------------------------------------------------------------------------------------------------

    class NotifyAdViewsFlow(
        private val client: MessageApiClientImpl,
        private val source: Flow<ResponseNotifyAdViews?>,
    ) : Flow<Boolean>{
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            source.collect(
                NotifyAdViewsCollector(
                    messageApiClientImpl = client,
                    collector = collector,
                )
            )
        }
    }

    class NotifyAdViewsCollector(
        private val messageApiClientImpl: MessageApiClientImpl,
        private val collector: FlowCollector<Boolean>,
    ) : FlowCollector<ResponseNotifyAdViews?>{
        override suspend fun emit(value: ResponseNotifyAdViews?) {
            Timber.tag("##ApiC#Message").d("MessageApiClient. notifyAdViews.")
            if (value == null) {
                throw AirFriendException.ApiException(
                    errorCode = AirFriendException.ApiException.ApiErrorCode.NOT_FOUND
                )
            }
            collector.emit(value.status == "OK")
        }
    }

//--------------------------------------------------------------------------------------------------------

    class CallListFlow(
        private val client: MessageApiClientImpl,
        private val source: Flow<RequestHeader>,
        private val id: String,
        private val from: Date?,
        private val to: Date?,
    ) : Flow<Response<List<ResponseGetCall>>> {
        override suspend fun collect(collector: FlowCollector<Response<List<ResponseGetCall>>>) {
            source.collect(
                CallListCollector(
                    messageApiClientImpl = client,
                    collector = collector,
                    id = id,
                    from = from,
                    to = to
                )
            )
        }

    }

    class CallListCollector(
        private val messageApiClientImpl: MessageApiClientImpl,
        private val collector: FlowCollector<Response<List<ResponseGetCall>>>,
        private val id: String,
        private val from: Date?,
        private val to: Date?,
    ) : FlowCollector<RequestHeader> {
        override suspend fun emit(value: RequestHeader) {
            collector.emit(
                messageApiClientImpl.api.getCallMessages(
                    bearer = value.authorization,
                    callId = id,
                    from = from?.let(messageApiClientImpl.timeConverter::format2),
                    to = to?.let(messageApiClientImpl.timeConverter::format2)
                )
            )
        }
    }

//--------------------------------------------------------------------------------------------------------
    
    class CallMessagesFlow(
        private val client: MessageApiClientImpl,
        private val source: Flow<List<ResponseGetCall>?>,
    ) : Flow<List<CallMessage>> {
        override suspend fun collect(collector: FlowCollector<List<CallMessage>>) {
            source.collect(
                CallMessagesCollector(
                    collector = collector,
                    messageApiClientImpl = client
                )
            )
        }
    }


    class CallMessagesCollector(
        private val messageApiClientImpl: MessageApiClientImpl,
        private val collector: FlowCollector<List<CallMessage>>,
    ) : FlowCollector<List<ResponseGetCall>?> {
        override suspend fun emit(value: List<ResponseGetCall>?) {
            Timber.tag("##ApiC#Message").d("MessageApiClient. call end. res = $value")

            if (value == null) {
                throw AirFriendException.ApiException(
                    errorCode = AirFriendException.ApiException.ApiErrorCode.NOT_FOUND
                )
            }
            collector.emit(
                value.map {
                    it.transform(messageApiClientImpl.timeConverter)
                }
            )
        }

    }

//--------------------------------------------------------------------------------------------------------

    class NotifyCallsAdViewsRequestFlow(
        private val client: MessageApiClientImpl,
        private val source: Flow<RequestHeader>,
    ) : Flow<Response<ResponseNotifyCallsAdViews>>{
        override suspend fun collect(collector: FlowCollector<Response<ResponseNotifyCallsAdViews>>) {
            source.collect(
                NotifyCallsAdViewsRequestCollector(
                    collector = collector,
                    messageApiClientImpl = client
                )
            )
        }

    }

    class NotifyCallsAdViewsRequestCollector(
        private val messageApiClientImpl: MessageApiClientImpl,
        private val collector: FlowCollector<Response<ResponseNotifyCallsAdViews>>,
    ) : FlowCollector<RequestHeader> {
        override suspend fun emit(value: RequestHeader) {
            collector.emit(messageApiClientImpl.api.notifyCallsAdViews(value.authorization))
        }
    }

//--------------------------------------------------------------------------------------------------------

    class NotifyCallsAdViewsFlow(
        private val client: MessageApiClientImpl,
        private val source: Flow<ResponseNotifyCallsAdViews?>,
    ) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            source.collect(
                NotifyCallsAdViewsCollector(
                    collector = collector,
                    messageApiClientImpl = client
                )
            )
        }
    }

    class NotifyCallsAdViewsCollector(
        private val messageApiClientImpl: MessageApiClientImpl,
        private val collector: FlowCollector<Boolean>,
    ) : FlowCollector<ResponseNotifyCallsAdViews?>{
        override suspend fun emit(value: ResponseNotifyCallsAdViews?) {
            Timber.tag("##ApiC#Message").d("MessageApiClient. notifyCallsAdViews.")
            if (value == null) {
                throw AirFriendException.ApiException(
                    errorCode = AirFriendException.ApiException.ApiErrorCode.NOT_FOUND
                )
            }
            collector.emit(value.status == "OK")
        }

    }

//--------------------------------------------------------------------------------------------------------


    class CallEndFlow(
        private val client: MessageApiClientImpl,
        private val source: Flow<RequestHeader>,
        private val callId: CallId,
        private val chatId: ChatId,
    ) : Flow<Response<ResponseEndCall>> {
        override suspend fun collect(collector: FlowCollector<Response<ResponseEndCall>>) {
            source.collect(
                CallEndCollector(
                    collector = collector,
                    callId = callId,
                    chatId = chatId,
                    messageApiClientImpl = client
                )
            )
        }

    }

    class CallEndCollector(
        private val messageApiClientImpl: MessageApiClientImpl,
        private val collector: FlowCollector<Response<ResponseEndCall>>,
        private val callId: CallId,
        private val chatId: ChatId,
    ) : FlowCollector<RequestHeader> {
        override suspend fun emit(value: RequestHeader) {
            collector.emit(
                messageApiClientImpl.api.endCall(
                    bearer = value.authorization,
                    data = RequestEndCall(
                        callId = callId.value,
                        chatId = chatId.value,
                    )
                )
            )
        }
    }
}
