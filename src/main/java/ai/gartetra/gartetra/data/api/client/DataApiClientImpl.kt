package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.client.BaseApiClient2.RequestHeader
import ai.gartetra.gartetra.data.api.request.RequestDataCreate
import ai.gartetra.gartetra.data.api.response.data.create.ResponseDataCreate
import ai.gartetra.gartetra.data.api.response.data.like.ResponseDataLike
import ai.gartetra.gartetra.data.api.response.data.like.ResponseDeleteData
import ai.gartetra.gartetra.data.api.response.data.search.ResponseSearchData
import ai.gartetra.gartetra.data.api.response.data.search.transform
import ai.gartetra.gartetra.domain.model.ai.AIData
import ai.gartetra.gartetra.domain.model.aidata.PagingId
import ai.gartetra.gartetra.domain.model.chat.MessageModel
import android.content.Context
import android.net.Uri
import exception.AirFriendException
import app.compat.ImageEncoder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import logging.AppLog
import retrofit2.Response
import app.compat.TimeConverter

class DataApiClientImpl(
    private val context: Context,
    private val dataApi: DataApi,
    private val timeConverter: TimeConverter
) {

    class CreateDataFlow(
        private val upstream: Flow<RequestHeader>,
        private val model: MessageModel,
        private val text: String,
        private val client: DataApiClientImpl,
        private val uri: Uri?
    ): Flow<Response<ResponseDataCreate>> {
        override suspend fun collect(collector: FlowCollector<Response<ResponseDataCreate>>) {
            upstream.collect(CreateDataCollector(
                collector,

                model,
                text,
                client,
                uri
            ))
        }

        class CreateDataCollector(
            private val collector: FlowCollector<Response<ResponseDataCreate>>,

            private val model: MessageModel,
            private val text: String,
            private val client: DataApiClientImpl,
            private val uri: Uri?
        ): FlowCollector<RequestHeader> {
            override suspend fun emit(value: RequestHeader) {
                val chatId = model.id
                val image = ImageEncoder.encode(client.context, uri, null)
                val req = RequestDataCreate(chatId, text, image)
                val res = client.dataApi.createData(value.authorization, req)
                collector.emit(res)
            }
        }
    }

    class CreateResultFlow(
        private val upstream: Flow<ResponseDataCreate?>,
        private val client: DataApiClientImpl
    ): Flow<Pair<Boolean, String?>> {
        override suspend fun collect(collector: FlowCollector<Pair<Boolean, String?>>) {
            upstream.collect(CreateResultCollector(collector, client))
        }

        class CreateResultCollector(
            private val collector: FlowCollector<Pair<Boolean, String?>>,
            private val client: DataApiClientImpl
        ): FlowCollector<ResponseDataCreate?> {
            override suspend fun emit(value: ResponseDataCreate?) {
                AppLog.tag("##ApiC#Data")
                AppLog.log("DataApiClient.create end. res = $value")
                if (value == null) {
                    throw AirFriendException.ApiException(
                        AirFriendException.ApiException.ApiErrorCode.NOT_FOUND
                    )
                }
                collector.emit(Pair(value.status == "OK", value.dataUuid))
            }
        }
    }

    class LikeDataFlow(
        private val upstream: Flow<ResponseDataLike?>
    ): Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            upstream.collect(LikeDataCollector(
                collector
            ))
        }

        class LikeDataCollector(
            private val collector: FlowCollector<Boolean>
        ): FlowCollector<ResponseDataLike?> {
            override suspend fun emit(value: ResponseDataLike?) {
                AppLog.tag("##ApiC#Data")
                AppLog.log("DataApiClient.like end. res = $value")
                // true when the data is now liked, false when the like was removed; any other status is an error
                val result = when (value?.status) {
                    "data_liked" -> true
                    "data_like_deleted" -> false
                    else -> null
                }
                if (result != null) {
                    collector.emit(result)
                } else {
                    throw AirFriendException.ApiException(
                        AirFriendException.ApiException.ApiErrorCode.NOT_FOUND
                    )
                }
            }
        }
    }

    class SearchAiDataFlow(
        private val upstream: Flow<RequestHeader>,
        private val client: DataApiClientImpl,
        private val keyword: String?,
        private val type: String?,
        private val pagingId: String?
    ): Flow<Response<ResponseSearchData>> {
        override suspend fun collect(collector: FlowCollector<Response<ResponseSearchData>>) {
            upstream.collect(SearchAiDataCollector(
                collector,

                client,
                keyword,
                type,
                pagingId
            ))
        }

        class SearchAiDataCollector(
            private val collector: FlowCollector<Response<ResponseSearchData>>,

            private val client: DataApiClientImpl,
            private val keyword: String?,
            private val type: String?,
            private val pagingId: String?
        ): FlowCollector<RequestHeader> {
            override suspend fun emit(value: RequestHeader) {
                val res = client.dataApi.searchAiDataList(value.authorization, keyword, type, pagingId)
                collector.emit(res)
            }
        }
    }

    class SearchDataResultFlow(
        private val upstream: Flow<ResponseSearchData?>,
        private val client: DataApiClientImpl
    ): Flow<Pair<List<AIData>, PagingId>> {
        override suspend fun collect(collector: FlowCollector<Pair<List<AIData>, PagingId>>) {
            upstream.collect(SearchDataResultCollector(collector, client))
        }

        class SearchDataResultCollector(
            private val collector: FlowCollector<Pair<List<AIData>, PagingId>>,
            private val client: DataApiClientImpl
        ): FlowCollector<ResponseSearchData?> {
            override suspend fun emit(value: ResponseSearchData?) {
                AppLog.tag("##ApiC#Data")
                AppLog.log("DataListApiClient.searchData end. res = $value")
                if (value == null) {
                    throw AirFriendException.ApiException(
                        AirFriendException.ApiException.ApiErrorCode.NOT_FOUND
                    )
                }
                val res = value.transform(
                    client.timeConverter
                )
                if (res != null) collector.emit(res)
                else throw AirFriendException.ApiException(
                    AirFriendException.ApiException.ApiErrorCode.NOT_FOUND
                )
            }
        }
    }

    class DeleteDataFlow(
        private val client: DataApiClientImpl,
        private val dataId: String,
        private val upstream: Flow<RequestHeader>
    ): Flow<Response<ResponseDeleteData>> {
        override suspend fun collect(collector: FlowCollector<Response<ResponseDeleteData>>) {
            upstream.collect(DeleteDataCollector(
                client,
                dataId,
                collector
            ))
        }

        class DeleteDataCollector(
            private val client: DataApiClientImpl,
            private val dataId: String,
            private val collector: FlowCollector<Response<ResponseDeleteData>>
        ): FlowCollector<RequestHeader> {
            override suspend fun emit(value: RequestHeader) {
                val res = client.dataApi.deleteDataRecord(value.authorization, dataId)
                collector.emit(res)
            }
        }
    }
}
