package app.usecase.data

import javax.inject.Inject
import app.repository.AiDataInteractionRepository
import app.repository2.UseCase

//좋아요를 누른 사용자정보목록을 얻는다.
class FetchLikedUsersUseCase @Inject constructor(
        val dataRepository: AiDataInteractionRepository
) : UseCase(1)
