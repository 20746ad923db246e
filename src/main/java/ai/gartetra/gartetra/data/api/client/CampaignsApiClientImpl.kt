/*
 * Turns the two campaign API calls, redeeming a code and listing invitation campaigns, into cold
 * flows built from hand-written Flow and FlowCollector wrappers. Each chain starts from
 * createFlow(), which supplies RequestHeader values. A request stage sends one Retrofit call per
 * header, using its authorization value. withErrorHandling then turns each Response into a body
 * that may be null. A final stage maps that body to the domain result, or throws a NOT_FOUND
 * ApiException when it is null. flowOn moves the whole upstream chain onto the injected
 * dispatcher, and no request is sent until the returned flow is collected.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.request.account.RequestPostCampaignsCode
import ai.gartetra.gartetra.data.api.response.StatusResponse
import ai.gartetra.gartetra.data.api.response.campaign.GetInvitationCampaignsResponse
import ai.gartetra.gartetra.domain.model.campaign.CampaignCode
import ai.gartetra.gartetra.domain.model.campaign.InvitationCampaign
import app.compat.JsonCodec
import app.datastore.GartetraDataStore
import exception.AirFriendException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import ai.gartetra.gartetra.data.api.client.BaseApiClient2.RequestHeader

class CampaignsApiClientImpl(jsonConverter: JsonCodec, dataStore: GartetraDataStore, private val coroutineDispatcher: CoroutineDispatcher, retrofit: Retrofit,
): BaseApiClient2(dataStore, jsonConverter), SettingsStore {

    /**
     * Created once per client instance and shared by every inner flow, which reach it through
     * their inner-class access to this instance.
     */
    private val service = retrofit.create(CampaignsService::class.java)

    /**
     * Emits true only when the response status is exactly "OK". For example, "OK" gives true,
     * while "ok" or any other string gives false.
     */
    override suspend fun redeemCampaign(code: CampaignCode): Flow<Boolean> {
        return RedeemStatusFlow(
            RedeemCodeFlow(createFlow(), code)
                .withErrorHandling()
        ).flowOn(coroutineDispatcher)
    }

    /**
     * Campaigns keep the server's order, because each response item is transformed in place by
     * list.map.
     */
    override suspend fun getCampaigns(): Flow<List<InvitationCampaign>> {
        return InvitationCampaignsMappedFlow(
            InvitationCampaignsFlow(createFlow())
                .withErrorHandling()
        ).flowOn(coroutineDispatcher)
    }

    //  PRIVATE CLASS

    private inner class RedeemCodeFlow(
        private val srcFlow: Flow<RequestHeader>,
        private val code: CampaignCode,
    ): Flow<Response<StatusResponse>> {

        /**
         * Nothing is requested until this flow is collected. Each time it is collected, the header
         * source is collected again, so a new request is sent.
         */
        override suspend fun collect(collector: FlowCollector<Response<StatusResponse>>) {
            srcFlow.collect(RedeemCodeCollector(collector, code))
        }

        private inner class RedeemCodeCollector(
            private val downStreamCollector: FlowCollector<Response<StatusResponse>>,
            private val code: CampaignCode,
        ) : FlowCollector<RequestHeader> {

            /**
             * Sends one POST for every header the source emits. If the source emits two headers,
             * the code is redeemed twice.
             */
            override suspend fun emit(value: RequestHeader) {
                downStreamCollector.emit(
                    service.postCampaignCode(
                        jwtToken = value.authorization,
                        param = RequestPostCampaignsCode(code.value)
                    )
                )
            }
        }
    }

    private inner class RedeemStatusFlow(
        private val srcFlow: Flow<StatusResponse?>
    ) : Flow<Boolean> {

        override suspend fun collect(collector: FlowCollector<Boolean>) {
            srcFlow.collect(RedeemStatusCollector(collector))
        }

        private inner class RedeemStatusCollector(
            private val downStreamCollector: FlowCollector<Boolean>,
        ) : FlowCollector<StatusResponse?> {

            override suspend fun emit(value: StatusResponse?) {
                // A null body is treated as an error rather than as false, so the collector never
                // sees a result for it.
                if (value == null) throw AirFriendException.ApiException(AirFriendException.ApiException.ApiErrorCode.NOT_FOUND)
                downStreamCollector.emit(value.status == "OK")
            }
        }
    }

    private inner class InvitationCampaignsFlow(
        private val srcFlow: Flow<RequestHeader>
    ) : Flow<Response<List<GetInvitationCampaignsResponse>>> {

        /**
         * Runs the GET once for each RequestHeader that reaches the collector, and passes the raw
         * Response on unchanged for withErrorHandling to unwrap.
         */
        override suspend fun collect(collector: FlowCollector<Response<List<GetInvitationCampaignsResponse>>>) =
            srcFlow.collect(InvitationCampaignsFlowCollector(collector))

        private inner class InvitationCampaignsFlowCollector(
            private val downStreamCollector: FlowCollector<Response<List<GetInvitationCampaignsResponse>>>
        ) : FlowCollector<RequestHeader> {

            override suspend fun emit(value: RequestHeader) = downStreamCollector.emit(
                service.getInvitationCampaigns(value.authorization)
            )
        }
    }

    private inner class InvitationCampaignsMappedFlow(
        private val srcFlow: Flow<List<GetInvitationCampaignsResponse>?>
    ) : Flow<List<InvitationCampaign>> {

        override suspend fun collect(collector: FlowCollector<List<InvitationCampaign>>) {
            srcFlow.collect(InvitationCampaignsMappedCollector(collector))
        }

        private inner class InvitationCampaignsMappedCollector(
            private val collector: FlowCollector<List<InvitationCampaign>>,
        ) : FlowCollector<List<GetInvitationCampaignsResponse>?> {

            override suspend fun emit(value: List<GetInvitationCampaignsResponse>?) {
                // An empty list is a valid result and is emitted as an empty list. Only a null
                // body throws NOT_FOUND.
                value?.let { list ->
                    collector.emit(list.map { it.transform() })
                } ?: throw AirFriendException.ApiException(AirFriendException.ApiException.ApiErrorCode.NOT_FOUND)
            }
        }
    }

    // RETROFIT SERVICE

    interface CampaignsService {

        /**
         * Both endpoints send the JWT in the Authorization header, exactly as
         * RequestHeader.authorization supplies it.
         */
        @Headers("Content-Type: application/json; charset=utf-8")
        @POST("campaigns/codes")
        suspend fun postCampaignCode(
            @Header("Authorization") jwtToken: String,
            @Body param: RequestPostCampaignsCode
        ): Response<StatusResponse>

        @Headers("Content-Type: application/json; charset=utf-8")
        @GET("campaigns/invitation-campaigns")
        suspend fun getInvitationCampaigns(
            @Header("Authorization") jwtToken: String,
        ): Response<List<GetInvitationCampaignsResponse>>
    }
}
