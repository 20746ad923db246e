package app.usecase.message

import javax.inject.Inject
import app.repository.CallRepository
import app.repository2.UseCase

class SearchMessageUseCase @Inject constructor(
    private val messageRepository: CallRepository,
): UseCase(1)
