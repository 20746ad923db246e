/*
 * Returns a Boolean Flow chosen by WebSocketType, with each of the three cases read from a
 * different injected repository. Nothing is cached: each call hands back whatever flow that
 * repository returns.
 */
package chatconnection

import javax.inject.Inject
import ai.gartetra.gartetra.domain.model.WebSocketType
import app.repository.AiDataInteractionRepository
import app.repository.CallRepository
import app.repository.WebSocketRepository
import kotlinx.coroutines.flow.Flow

class ConnectionChecker @Inject constructor(
    val messageRepository: CallRepository,
    val dataRepository: AiDataInteractionRepository,
    val webSocketRepository: WebSocketRepository
) {

    /**
     * The when is an expression with no else branch, so a new WebSocketType value stops this
     * compiling until a branch is added.
     */
    fun observeConnection(type: WebSocketType): Flow<Boolean> = when (type) {
        WebSocketType.MESSAGE -> {
            messageRepository.observeHasCall()
        }
        WebSocketType.DATA -> {
            dataRepository.observeLiked()
        }
        WebSocketType.WS -> {
            webSocketRepository.observeConnected()
        }
    }

}
