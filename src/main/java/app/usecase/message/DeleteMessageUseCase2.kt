package app.usecase.message

import javax.inject.Inject
import app.repository.CallRepository
import app.repository2.UseCase

class ListenUpdatedMessageUseCase @Inject constructor(
    val messageRepository: CallRepository,
) : UseCase(1) {


}
