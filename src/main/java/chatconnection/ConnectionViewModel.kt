/*
 * Holds the same three repository types as ConnectionChecker as public properties, passes 1 to
 * UseCase, and adds no members.
 */
package chatconnection

import app.repository.AiDataInteractionRepository
import app.repository.CallRepository
import app.repository.WebSocketRepository
import app.repository2.UseCase

class ConnectionViewModel(
    val messageRepository: CallRepository,
    val dataRepository: AiDataInteractionRepository,
    val webSocketRepository: WebSocketRepository
) : UseCase(1) {

}
