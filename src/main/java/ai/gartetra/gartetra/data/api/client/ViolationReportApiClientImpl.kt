/*
 * Sends violation reports and report identifications to the server through Retrofit, building each
 * call from hand-written Flow and FlowCollector pairs. Each public method starts from the header
 * flow given by createFlow(). For each RequestHeader emitted, a request collector calls the
 * Retrofit API with that header's token. withErrorHandling turns the resulting Response flow into
 * a flow of nullable bodies. A status collector then maps each body to a domain value, and
 * toResultFlow runs the chain on the injected dispatcher. No request is made until the returned
 * flow is collected, because all work happens inside collect and emit.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.request.RequestReportIdentification
import ai.gartetra.gartetra.data.api.request.RequestViolationReport
import ai.gartetra.gartetra.data.api.request.transform
import ai.gartetra.gartetra.data.api.response.report.ResponseReportIdentification
import ai.gartetra.gartetra.data.api.response.report.ResponseViolationReport
import ai.gartetra.gartetra.data.api.response.report.transform
import ai.gartetra.gartetra.domain.model.ReportCategory
import ai.gartetra.gartetra.domain.model.ReportStatus
import ai.gartetra.gartetra.domain.model.ReportType
import ai.gartetra.gartetra.domain.model.report.ReportIdentification
import ai.gartetra.gartetra.domain.model.report.ReportIdentificationStatus
import app.datastore.GartetraDataStore
import exception.AirFriendException.ApiException
import app.flow.util.toResultFlow
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import logging.AppLog
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import app.compat.KeyValueStore

internal class ViolationReportApiClientImpl(
    jsonConverter: KeyValueStore,
    dataStore: GartetraDataStore,
    private val coroutineDispatcher: CoroutineDispatcher,
    retrofit: Retrofit
) : BaseApiClient2(dataStore, jsonConverter), ViolationReportApiClient {

    /**
     * Created once per client; the nested collectors call it through client.api, which Kotlin
     * allows because nested classes can read the outer class's private members.
     */
    private val api = retrofit.create(ViolationReportApi::class.java)

    /**
     * The stages are wrapped in order: header, request, error handling, status, result.
     * withErrorHandling must sit between the request flow and ViolationReportStatusFlow, because
     * the status flow expects nullable bodies rather than Retrofit Responses.
     */
    override suspend fun sendViolationReport(reportCategory: ReportCategory, reportType: ReportType, id: String, comment: String): Flow<ReportStatus> {
        AppLog.tag("##ApiC#SearchQuery")
        AppLog.log("ReportApiClient. sendReport start. reportCategory = $reportCategory reportType = $reportType id = $id comment = $comment")
        return createFlow()
            .let {
                ViolationReportFlow(
                    it,
                    reportType,
                    comment,
                    reportCategory,
                    this,
                    id
                )
            }
            .withErrorHandling()
            .let { ViolationReportStatusFlow(it) }
            .toResultFlow(coroutineDispatcher)
    }

    /**
     * Same chain as sendViolationReport, but the request body comes from
     * ReportIdentification.transform() instead of separate arguments.
     */
    override suspend fun submitReportIdentification(reportIdentification: ReportIdentification): Flow<ReportIdentificationStatus> {
        AppLog.tag("##ApiC#SearchQuery")
        AppLog.log("ReportApiClient. postReportIdentification start. reportIdentification = $reportIdentification")
        return createFlow()
            .let { ReportIdentificationFlow(it, this, reportIdentification) }
            .withErrorHandling()
            .let { ReportIdentificationStatusFlow(it) }
            .toResultFlow(coroutineDispatcher)
    }

    /**
     * Adapts the header flow to a response flow. Each header that upstream emits leads to exactly
     * one POST, so several headers would mean several requests.
     */
    class ReportIdentificationFlow(
        private val upstream: Flow<BaseApiClient2.RequestHeader>,
        private val client: ViolationReportApiClientImpl,
        private val identification: ReportIdentification
    ) : Flow<Response<ResponseReportIdentification>> {
        override suspend fun collect(collector: FlowCollector<Response<ResponseReportIdentification>>) {
            upstream.collect(ReportIdentificationFlowCollector(collector, client, identification))
        }
    }

    class ReportIdentificationFlowCollector(
        private val downstream: FlowCollector<Response<ResponseReportIdentification>>,
        private val client: ViolationReportApiClientImpl,
        private val identification: ReportIdentification
    ) : FlowCollector<BaseApiClient2.RequestHeader> {
        override suspend fun emit(value: BaseApiClient2.RequestHeader) {
            val token = value.token
            identification.transform().let { request ->
                downstream.emit(client.api.postReportIdentification(token, request))
            }
        }
    }

    class ReportIdentificationStatusFlow(
        private val upstream: Flow<ResponseReportIdentification?>
    ) : Flow<ReportIdentificationStatus> {
        override suspend fun collect(collector: FlowCollector<ReportIdentificationStatus>) {
            upstream.collect(ReportIdentificationStatusCollector(collector))
        }
    }

    /**
     * Ends the identification chain by converting the body to ReportIdentificationStatus.
     */
    class ReportIdentificationStatusCollector(
        private val downstream: FlowCollector<ReportIdentificationStatus>
    ) : FlowCollector<ResponseReportIdentification?> {
        /**
         * A null body, which is what withErrorHandling yields when there is no usable payload,
         * makes this throw ApiException NOT_FOUND. That stops collection, and the exception
         * travels back through every collect call to toResultFlow.
         */
        override suspend fun emit(value: ResponseReportIdentification?) {
            AppLog.tag("##ApiC#SearchQuery")
            AppLog.log("ReportApiClient. postReportIdentification end. res = $value")
            downstream.emit(
                value?.transform()
                    ?: throw ApiException(ApiException.ApiErrorCode.NOT_FOUND)
            )
        }
    }

    /**
     * Holds the report arguments until collection, then hands them to a fresh
     * ViolationReportRequestCollector, so each collect builds its own collector.
     */
    class ViolationReportFlow(
        private val upstream: Flow<BaseApiClient2.RequestHeader>,
        private val reportType: ReportType,
        private val comment: String,
        private val category: ReportCategory,
        private val client: ViolationReportApiClientImpl,
        private val id: String
    ) : Flow<Response<ResponseViolationReport>> {
        override suspend fun collect(collector: FlowCollector<Response<ResponseViolationReport>>) {
            upstream.collect(
                ViolationReportRequestCollector(
                    collector,
                    reportType,
                    comment,
                    category,
                    client,
                    id
                )
            )
        }
    }

    class ViolationReportRequestCollector(
        private val downstream: FlowCollector<Response<ResponseViolationReport>>,
        private val reportType: ReportType,
        private val comment: String,
        private val category: ReportCategory,
        private val client: ViolationReportApiClientImpl,
        private val id: String
    ) : FlowCollector<BaseApiClient2.RequestHeader> {
        /**
         * Builds the request body from the enum constant's name and the comment text, then chooses
         * the URL path segment from the category.
         */
        override suspend fun emit(value: BaseApiClient2.RequestHeader) {
            val report = RequestViolationReport(
                reportType.name,
                comment
            )

            // Comment reports are posted under the "data/" path prefix
            val reportCategory = when (category) {
                // For example, ReportCategory.comments with id "42" posts to
                // reports/data/comments/42, while any other category posts to reports/<category
                // name>/42.
                ReportCategory.comments -> {
                    "data/${category.name}"
                }

                else -> {
                    category.name
                }
            }

            val token = value.token
            // The call suspends until the response arrives. The Response is passed on unchecked,
            // leaving HTTP status handling to withErrorHandling.
            downstream.emit(client.api.postViolationReport(token, reportCategory, id, report))

        }
    }

    /**
     * Wraps the nullable-body flow so that each body becomes one ReportStatus.
     */
    class ViolationReportStatusFlow(
        private val upstream: Flow<ResponseViolationReport?>
    ) : Flow<ReportStatus> {
        override suspend fun collect(collector: FlowCollector<ReportStatus>) {
            upstream.collect(ViolationReportStatusCollector(collector))
        }
    }

    class ViolationReportStatusCollector(private val downstream: FlowCollector<ReportStatus>) :
        FlowCollector<ResponseViolationReport?> {
        /**
         * Logs the raw body, then emits its transformed status. As in
         * ReportIdentificationStatusCollector, a null body throws ApiException NOT_FOUND instead
         * of emitting.
         */
        override suspend fun emit(value: ResponseViolationReport?) {
            AppLog.tag("##ApiC#SearchQuery")
            AppLog.log("ReportApiClient. sendReport end. res = $value")
            downstream.emit(
                value?.transform()
                    ?: throw ApiException(ApiException.ApiErrorCode.NOT_FOUND)
            )
        }
    }

    interface ViolationReportApi {
        /**
         * The path parameter is declared with encoded = true, so the slash in "data/comments"
         * stays a real path separator instead of being escaped to %2F. The id parameter is still
         * encoded normally.
         */
        @Headers("Content-Type: application/json; charset=utf-8")
        @POST("reports/{path}/{id}")
        suspend fun postViolationReport(
            @Header("Authorization") jwtToken: String?,
            @Path("path", encoded = true) path: String,
            @Path("id") id: String,
            @Body param: RequestViolationReport
        ): Response<ResponseViolationReport>

        /**
         * Unlike postViolationReport, this endpoint has no path parameters and no explicit
         * Content-Type header annotation; the body is serialized by the Retrofit instance's
         * converter.
         */
        @POST("reports/identification")
        suspend fun postReportIdentification(
            @Header("Authorization") jwtToken: String?,
            @Body param: RequestReportIdentification
        ): Response<ResponseReportIdentification>
    }
}
