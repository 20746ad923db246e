/*
 * Fetches and deletes saved search queries over a Retrofit HTTP API and returns them as domain
 * SearchQuery objects in flows. Each call starts from createFlow, whose emitted header supplies
 * the Authorization token, and sends the request inside withErrorHandling. The result is mapped to
 * domain objects with the shared TimeConverter, a null result becomes a NOT_FOUND ApiException,
 * and the flow goes through toResultFlow on the injected dispatcher.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.search.ResponseSearchQuery
import ai.gartetra.gartetra.data.api.response.search.transform
import ai.gartetra.gartetra.domain.model.search.SearchQuery
import ai.gartetra.gartetra.domain.model.search.SearchQueryId
import retrofit2.Response
import retrofit2.Retrofit
import exception.AirFriendException.ApiException
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query
import app.compat.JsonCodec
import app.compat.TimeConverter
import logging.AppLog
import app.flow.util.toResultFlow
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.datastore.GartetraDataStore
import java.util.Date

class SearchQueryApiClientImpl(
    private val dispatcher: CoroutineDispatcher,
    private val timeConverter: TimeConverter,
    dataStore: GartetraDataStore,
    jsonConverter: JsonCodec,
    retrofit: Retrofit
) : BaseApiClient2(dataStore, jsonConverter), SearchApiClient {
    /**
     * Built once from the injected Retrofit instance, and both calls go through this generated
     * implementation.
     */
    private val api: SearchQueryService = retrofit.create(SearchQueryService::class.java)

    interface SearchQueryService {
        // Retrofit leaves out a query parameter whose value is null, so passing neither date sends
        // the request with no time window.
        @GET("search-queries")
        @Headers("Content-Type: application/json; charset=utf-8")
        suspend fun fetchSearchQueries(
            @Header("Authorization") jwtToken: String,
            @Query("until") until: String?,
            @Query("since") since: String?
        ): Response<List<ResponseSearchQuery>>

        // The {search_query_uuid} segment is filled from the raw string value of the
        // SearchQueryId.
        @DELETE("search-queries/{search_query_uuid}")
        @Headers("Content-Type: application/json; charset=utf-8")
        suspend fun deleteSearchQuery(
            @Header("Authorization") jwtToken: String,
            @Path("search_query_uuid") searchQueryId: String
        ): Response<ResponseSearchQuery>
    }

    override suspend fun getSearchQueries(
        until: Date?,
        since: Date?
    ): Flow<List<SearchQuery>> {
        // The tag is set again inside the later map lambda because that code runs only when the
        // flow is collected, not when this method returns.
        AppLog.setTag("##ApiC#SearchQuery")
        AppLog.debug("SearchQueryApiClient. getList start. until = $until since = $since")
        return withErrorHandling(
            createFlow().map { header ->
                val until = until?.let { timeConverter.format(it) }
                val since = since?.let { timeConverter.format(it) }
                api.fetchSearchQueries(
                    jwtToken = header.authorization,
                    until = until,
                    since = since
                )
            }
        ).map { res ->
            AppLog.setTag("##ApiC#SearchQuery")
            AppLog.debug("SearchQueryApiClient. getList end res = $res")
            // A null value from withErrorHandling is reported as NOT_FOUND, while a non-null empty
            // list passes through as an empty list.
            res?.map { it.transform(timeConverter) }
                ?: throw ApiException(ApiException.ApiErrorCode.NOT_FOUND)
        }.toResultFlow(dispatcher)
    }

    override suspend fun deleteSearchQuery(
        searchQueryId: SearchQueryId
    ): Flow<SearchQuery> {
        AppLog.setTag("##ApiC#SearchQuery")
        AppLog.debug("SearchQueryApiClient. deleteQuery start. searchQueryId = $searchQueryId")
        return withErrorHandling(
            createFlow().map { header ->
                api.deleteSearchQuery(
                    jwtToken = header.authorization,
                    searchQueryId = searchQueryId.value
                )
            }
        ).map {
            AppLog.setTag("##ApiC#SearchQuery")
            AppLog.debug("SearchQueryApiClient. deleteQuery end. res = $it")
            // Converts the single returned item, and a null value is reported as NOT_FOUND.
            it?.transform(timeConverter) ?: throw ApiException(ApiException.ApiErrorCode.NOT_FOUND)
        }.toResultFlow(dispatcher)
    }
}
