package app.usecase.message

import app.repository.CallRepository
import app.repository2.UseCase

internal class EditMessageStateHolder(
    private val messageRepository: CallRepository,
) : UseCase(1) {

}
