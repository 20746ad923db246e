package app.usecase.ai

import javax.inject.Inject
import app.repository.AccountRepository
import app.repository2.UseCase

class GetFollowRequestListUseCase @Inject constructor(val aiRepository: AccountRepository) : UseCase(1) {}
