/*
 * Keeps a WebSocketRepository as a public property and passes 1 to UseCase.
 */
package chatconnection

import app.repository.WebSocketRepository
import app.repository2.UseCase

class WebSocketViewModel(
    val webSocketRepository: WebSocketRepository
) : UseCase(1)
