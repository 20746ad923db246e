/*
 * Forwards connection queries and setup to the injected BaseApiClient: isConnected reads its flag
 * directly, observeConnectionState wraps its connection flow with the dispatcher, and connect
 * returns the initialize flow as is.
 */
package app.repository2

import javax.inject.Inject
import ai.gartetra.gartetra.data.api.client.BaseApiClient
import app.flow.util.ApiResultFactory
import app.repository.WebSocketRepository
import android.app.Application
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow

class WebSocketRepositoryImpl @Inject constructor(
    private val webSocketApiClient: BaseApiClient,
    private val coroutineDispatcher: CoroutineDispatcher,
) : WebSocketRepository {
    override fun isConnected(): Boolean =
        webSocketApiClient.isConnected

    override fun observeConnectionState(): Flow<Boolean> =
        ApiResultFactory.wrap(
            webSocketApiClient.observeConnection(),
            coroutineDispatcher
        )

    /**
     * Unlike the observation flow, this one bypasses ApiResultFactory.wrap and the injected
     * dispatcher.
     */
    override fun connect(application: Application): Flow<Unit> =
        webSocketApiClient.initialize(application)
}
