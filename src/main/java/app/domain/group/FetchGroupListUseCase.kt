package app.domain.group

import app.repository.ChatRepository
import app.repository2.UseCase

class FetchGroupListUseCase(
    val chatRepository: ChatRepository,
) : UseCase(1)
