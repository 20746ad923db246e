package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.request.RequestPostScreenshotSharingConversion
import ai.gartetra.gartetra.data.api.response.StatusResponse
import ai.gartetra.gartetra.data.api.response.screenshot.ResponseGetScreenshotShareMetadata
import ai.gartetra.gartetra.domain.model.chat.ChatId
import ai.gartetra.gartetra.domain.model.screenshot.ScreenshotId
import ai.gartetra.gartetra.domain.model.screenshot.SharingScreenshotMetadata
import android.content.Context
import android.net.Uri
import exception.AirFriendException
import app.flow.util.toResultFlow
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import app.datastore.GartetraDataStore
import app.compat.JsonCodec
import app.compat.ImageEncoder

class ScreenshotApiClientImpl(
    jsonConverter: JsonCodec,
    dataStore: GartetraDataStore,
    private val context: Context,
    private val coroutineDispatcher: CoroutineDispatcher,
    retrofit: Retrofit
) : BaseApiClient2(dataStore, jsonConverter), ScreenshotApiClient {

    /**
     * Retrofit builds the implementation of the annotated interface once, for this client
     * instance.
     */
    private val service = retrofit.create(ScreenshotService::class.java)

    /**
     * Emits true only when the server status is "OK", and false for any other status. A null
     * result becomes a NOT_FOUND error instead. If the image at imagePath encodes to null, the !!
     * throws inside the flow before the request is sent.
     */
    override suspend fun shareScreenshot(
        chatId: ChatId,
        screenshotId: ScreenshotId,
        imagePath: Uri
    ): Flow<Boolean> =
        withErrorHandling(
            createFlow().map { header ->
                service.postScreenshotSharing(
                    header.authorization,
                    RequestPostScreenshotSharingConversion(
                        chatId.value,
                        screenshotId.value,
                        ImageEncoder.getImageString(context, imagePath, null)!!
                    )
                )
            }
        ).map { response ->
            if (response == null) {
                throw AirFriendException.ApiException(AirFriendException.ApiException.ApiErrorCode.NOT_FOUND)
            }
            // The server reports a successful conversion with the status "OK"
            response.status == "OK"
        }.toResultFlow(coroutineDispatcher)

    /**
     * Missing metadata is raised as a NOT_FOUND error rather than emitted as an empty value, so
     * collectors only ever receive a transformed result.
     */
    override suspend fun getSharingMetadata(): Flow<SharingScreenshotMetadata> =
        withErrorHandling(
            createFlow().map { header ->
                service.getScreenshotShareMetadata(header.authorization)
            }
        ).map { metadata ->
            metadata?.transform()
                ?: throw AirFriendException.ApiException(AirFriendException.ApiException.ApiErrorCode.NOT_FOUND)
        }.toResultFlow(coroutineDispatcher)

    /**
     * Both calls use the same path and differ only by HTTP method. Each takes the authorization
     * value from the header that createFlow emits.
     */
    interface ScreenshotService {

        @Headers("Content-Type: application/json; charset=utf-8")
        @POST("screenshots/share")
        suspend fun postScreenshotSharing(
            @Header("Authorization") jwtToken: String,
            @Body param: RequestPostScreenshotSharingConversion
        ): Response<StatusResponse>

        @Headers("Content-Type: application/json; charset=utf-8")
        @GET("screenshots/share")
        suspend fun getScreenshotShareMetadata(
            @Header("Authorization") jwtToken: String
        ): Response<ResponseGetScreenshotShareMetadata>
    }
}
