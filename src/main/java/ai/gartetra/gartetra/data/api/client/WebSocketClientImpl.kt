/*
 * Exposes the web socket connection to callers. Observing session state, connecting with the
 * application and checking the connection all delegate to WebSocketController, while the
 * BaseApiClient2 parent supplies the shared token and error handling.
 */
package ai.gartetra.gartetra.data.api.client

import android.app.Application
import android.content.Context
import app.compat.KeyValueStore
import app.datastore.GartetraDataStore
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import app.websocket.WebSocketController

class WebSocketClientImpl(
    context: Context,
    coroutineDispatcher: CoroutineDispatcher,
    val webSocketController: WebSocketController,
    dataStore: GartetraDataStore,
    jsonConverter: KeyValueStore,
) : BaseApiClient2(dataStore, jsonConverter), BaseApiClient {
    override fun observeConnection(): Flow<Boolean> = webSocketController.sessionFlow()

    override fun initialize(application: Application): Flow<Unit> = webSocketController.connect(application)

    override fun isConnected() = webSocketController.isConnected()
}
