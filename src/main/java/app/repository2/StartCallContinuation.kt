/*
 * Sets the shared callActive flag on the message repository to true when a call starts, ignoring
 * the call passed in.
 */
package app.repository2

import ai.gartetra.gartetra.domain.model.call.Call
import kotlinx.coroutines.flow.update

class StartCallContinuation(
    private val messageRepository: MessageRepositoryImpl,
) : suspend (Call) -> Unit {
    override suspend fun invoke(call: Call) {
        messageRepository.callActive.update { true }
    }
}
