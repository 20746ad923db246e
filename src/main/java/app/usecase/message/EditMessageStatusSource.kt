/*
 * Builds one Int stream by merging the repository's unread count with a flow derived from the
 * signed-in user. The user flow is requested with firstOnly = true. The merged flow is passed to
 * rn.o together with an ObservePointErrorLogger.
 */
package app.usecase.message

import javax.inject.Inject
import ai.gartetra.gartetra.domain.model.SignedInUser
import app.repository.CallRepository
import app.repository.UserRepository
import app.repository2.UseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.merge

internal class EditMessageStatusSource @Inject constructor(
    private val messageRepository: CallRepository,
    private val userRepository: UserRepository,
) : UseCase(1) {

    fun observeStatus(): Flow<Int> {
        val signedInUser: Flow<SignedInUser> = userRepository.observeSignedInUser(firstOnly = true)
        // merge collects both sources at the same time and emits values as they arrive, with no
        // fixed order between the two sources.
        val sources = listOf(
            messageRepository.observeUnreadCount(),
            SignedInUserStatusFlow(signedInUser),
        )

        return rn.o(
            sources.merge(),
            ObservePointErrorLogger(3, null),
        )
    }
}
