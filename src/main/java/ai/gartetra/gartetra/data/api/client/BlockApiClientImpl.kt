/*
 * Sends a block or unblock request for one account and reports, as a Flow<Boolean>, whether the
 * server answered with status OK. updateBlock only assembles a cold chain, so nothing is sent
 * until the result is collected. In that chain, createFlow supplies request headers, and
 * BlockUpdateFlow turns each header into one PUT block call and forwards the raw Response. Then
 * withErrorHandling reduces that Response to a nullable body, and BlockStatusFlow maps the body to
 * a Boolean. flowOn runs every upstream stage on the injected dispatcher.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.request.RequestBlockUpdate
import ai.gartetra.gartetra.data.api.response.block.ResponseBlockUpdate
import ai.gartetra.gartetra.domain.model.account.AccountId
import app.datastore.GartetraDataStore
import timber.log.Timber
import exception.AirFriendException
import exception.AirFriendException.ApiException.ApiErrorCode.Companion.NOT_FOUND
import app.compat.JsonCodec
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.PUT

class BlockApiClientImpl(
    jsonConverter: JsonCodec,
    dataStore: GartetraDataStore,
    private val coroutineDispatcher: CoroutineDispatcher,
    retrofit: Retrofit
) : BaseApiClient2(dataStore, jsonConverter), BlockApiClient {
    /**
     * Built once per instance from the injected Retrofit, which implements BlockApi from its
     * annotations.
     */
    private val api: BlockApi = retrofit.create(BlockApi::class.java)
    interface BlockApi {
        // The token comes from each RequestHeader rather than being stored here, and the body is
        // serialized by whatever converter the Retrofit instance was built with.
        @PUT("block")
        @Headers("Content-Type: application/json; charset=utf-8")
        suspend fun updateBlock(
            @Header("Authorization") jwtToken: String,
            @Body param: RequestBlockUpdate
        ): Response<ResponseBlockUpdate>
    }

    /**
     * ブロックに関するステータスの変更
     * @param accountId 変更するユーザーのアカウント識別子
     * @param status 変更後のステータス
     */
    override suspend fun updateBlock(
        accountId: AccountId,
        status: Boolean
    ): Flow<Boolean> = this.also {
        // Timber.tag applies only to the next log call, so it must stay directly before Timber.d.
        Timber.tag("##ApiC#Block")
        Timber.d("BlockApiClient.update start. accountId = $accountId status = $status")
    }.run {
        // The order matters: error handling sits between the network stage and the status stage,
        // so BlockStatusCollector sees only a body or null, never a raw Response.
        createFlow().run {
            BlockUpdateFlow(
                upstream = this,
                accountId = accountId,
                status = status,
                client = this@BlockApiClientImpl
            )
        }.withErrorHandling().run {
            BlockStatusFlow(
                upstream = this,
                client = this@BlockApiClientImpl
            )
        }.flowOn(coroutineDispatcher)
    }

    private class BlockUpdateFlow(
        private val upstream: Flow<BaseApiClient2.RequestHeader>,
        private val accountId: AccountId,
        private val status: Boolean,
        private val client: BlockApiClientImpl
    ) : Flow<Response<ResponseBlockUpdate>> {
        /**
         * Each collection re-collects upstream, so collecting the result twice sends the request
         * twice.
         */
        override suspend fun collect(collector: FlowCollector<Response<ResponseBlockUpdate>>) {
            upstream.collect(BlockUpdateCollector(collector, accountId, status, client))
        }
    }

    private class BlockUpdateCollector(
        private val downstream: FlowCollector<Response<ResponseBlockUpdate>>,
        private val accountId: AccountId,
        private val status: Boolean,
        private val client: BlockApiClientImpl
    ) : FlowCollector<BaseApiClient2.RequestHeader> {
        override suspend fun emit(value: BaseApiClient2.RequestHeader) {
            RequestBlockUpdate(accountId.value, status).run {
                client.api.updateBlock(value.authorization, this)
            }.run {
                downstream.emit(this)
            }
        }
    }

    private class BlockStatusFlow(
        private val upstream: Flow<ResponseBlockUpdate?>,
        private val client: BlockApiClientImpl
    ) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            upstream.collect(BlockStatusCollector(collector, client))
        }
    }

    private class BlockStatusCollector(
        private val downstream: FlowCollector<Boolean>,
        private val client: BlockApiClientImpl
    ) : FlowCollector<ResponseBlockUpdate?> {
        override suspend fun emit(value: ResponseBlockUpdate?) {
            Timber.tag("##ApiC#Block")
            Timber.d("BlockApiClient.update end. res = $value")
            // A null body is reported as ApiException(NOT_FOUND), which is thrown to whoever
            // collects the flow from updateBlock.
            if (value == null) {
                throw AirFriendException.ApiException(NOT_FOUND)
            }
            // Only the exact, case-sensitive string OK gives true; any other status, for example
            // NG, emits false rather than throwing.
            downstream.emit(value.status == "OK")
        }
    }
}
