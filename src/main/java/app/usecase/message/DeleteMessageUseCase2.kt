package app.usecase.message

import app.repository.CallRepository
import app.repository2.UseCase

class DeleteMessageUseCase2(
    private val messageRepository: CallRepository,
) : UseCase(1) {


}
