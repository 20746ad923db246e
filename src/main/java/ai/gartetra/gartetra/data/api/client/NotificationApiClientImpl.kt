/*
 * Fetches notifications, optionally bounded by until and since dates, and exposes them as a Flow
 * of domain Notification lists. The value from createFlow supplies the Authorization header, and
 * the shared timeConverter formats both dates. After withErrorHandling, each returned item is
 * transformed with that same converter, and flowOn runs the work on the injected dispatcher.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.notification.ResponseNotification
import ai.gartetra.gartetra.data.api.response.notification.transform
import ai.gartetra.gartetra.domain.model.notofication.Notification
import app.websocket.WebSocketController
import retrofit2.Response
import retrofit2.Retrofit
import exception.AirFriendException.ApiException
import exception.AirFriendException.ApiException.ApiErrorCode
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Query
import app.compat.JsonCodec
import app.compat.TimeConverter
import logging.AppLog
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.datastore.GartetraDataStore
import java.util.Date

class NotificationApiClientImpl(
    private val coroutineDispatcher: CoroutineDispatcher,
    private val webSocketController: WebSocketController,
    private val timeConverter: app.compat.TimeConverter,
    dataStore: GartetraDataStore,
    jsonConverter: JsonCodec,
    retrofit: Retrofit
) : BaseApiClient2(dataStore, jsonConverter), NotificationApiClient {

    /**
     * The body is a nullable list, so a response may carry no body. Retrofit leaves a query
     * parameter out of the URL when its value is null, so either bound may be omitted.
     */
    interface NotificationService {
        @GET("notifications")
        @Headers("Content-Type: application/json; charset=utf-8")
        suspend fun fetchNotifications(
            @Header("Authorization") jwtToken: String,
            @Query("until") until: String?,
            @Query("since") since: String?
        ): Response<List<ResponseNotification>?>
    }

    private val api = retrofit.create(NotificationService::class.java)

    override suspend fun getNotifications(
        until: Date?,
        since: Date?
    ): Flow<List<Notification>> {
        AppLog.writer.info("##ApiC#Notification")
        AppLog.writer.debug("NotificationApiClient.fetch until = $until since = $since")
        return createFlow()
            .map {
                // For example, until = null with a non-null since sends only the since query,
                // formatted by timeConverter. The same converter is later passed to each item's
                // transform, so outgoing and incoming dates share one converter.
                api.fetchNotifications(
                    jwtToken = it.authorization,
                    until = until?.let { timeConverter.format(until) },
                    since = since?.let { timeConverter.format(since) }
                )
            }
            .withErrorHandling()
            .map { res ->
                AppLog.writer.info("##ApiC#Notification")
                AppLog.writer.debug("NotificationApiClient.fetch end. res = $res")
                // A null body raises NOT_FOUND, but an empty list passes through as an empty list.
                // Callers therefore see "no notifications" and "no body" as different outcomes.
                res?.map { it.transform(timeConverter) } ?: throw ApiException(ApiErrorCode.NOT_FOUND)
            }
            .flowOn(coroutineDispatcher)
    }
}
