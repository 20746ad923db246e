package app.domain.group

import javax.inject.Inject
import app.repository.ChatRepository
import app.repository2.UseCase

class FetchGroupListUseCase @Inject constructor(
    val chatRepository: ChatRepository,
) : UseCase(1)
