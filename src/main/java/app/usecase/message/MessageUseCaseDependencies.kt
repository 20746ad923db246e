/*
 * Groups the two repositories so the retract-edit step receives them as one object.
 */
package app.usecase.message

import app.repository.AiDataInteractionRepository
import app.repository.CallRepository

internal class MessageUseCaseDependencies(
    val dataRepository: AiDataInteractionRepository,
    val messageRepository: CallRepository
)
