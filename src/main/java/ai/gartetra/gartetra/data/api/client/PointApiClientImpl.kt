/*
 * Fetches the point history for one date as a Flow. A header flow from createFlow feeds
 * PointHistoryByDateFlow, which calls the points endpoint, and withErrorHandling turns those
 * responses into nullable bodies. PointHistoryFlow then maps the bodies to PointHistory, and the
 * chain goes with the injected dispatcher to ApiResultFactory.flowOn.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.point.ResponseGetPoint
import ai.gartetra.gartetra.domain.model.pointHistory.PointHistory
import android.content.Context
import app.compat.JsonCodec
import app.datastore.GartetraDataStore
import app.flow.util.ApiResultFactory
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Query
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal class PointApiClientImpl(
    jsonConverter: JsonCodec,
    dataStore: GartetraDataStore,
    context: Context,
    private val coroutineDispatcher: CoroutineDispatcher,
    retrofit: Retrofit
) : BaseApiClient2(dataStore, jsonConverter), PointHistoryApiClient {

    /**
     * Retrofit builds the endpoint proxy once per client, and the date collector reads it through
     * this property.
     */
    val api: PointApi = retrofit.create(PointApi::class.java)

    override suspend fun getPointHistory(targetDate: Date): Flow<PointHistory> {
        // ISO 8601 with a colon offset such as +09:00, or Z at zero offset. The default time zone
        // applies because none is set, and a new formatter is made per call.
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US)
        return ApiResultFactory.flowOn(
            PointHistoryFlow(
                withErrorHandling(
                    PointHistoryByDateFlow(createFlow(), this, format, targetDate)
                )
            ), coroutineDispatcher
        )
    }

    interface PointApi {
        @GET("points")
        @Headers("Content-Type: application/json; charset=utf-8")
        suspend fun fetchPoints(
            @Header("Authorization") jwtToken: String,
            @Query("target_date") targetDate: String
        ): Response<ResponseGetPoint>
    }
}
