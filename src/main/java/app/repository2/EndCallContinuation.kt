/*
 * Sets the shared callActive flag on the message repository to false, whatever argument it
 * receives.
 */
package app.repository2

import kotlinx.coroutines.flow.update

class EndCallContinuation(
    private val messageRepository: MessageRepositoryImpl,
) : suspend (Boolean) -> Unit {
    override suspend fun invoke(active: Boolean) {
        messageRepository.callActive.update { false }
    }
}
