package app.usecase.ai

import app.repository.AccountRepository
import app.repository2.UseCase

class GetFollowRequestListUseCase(private val aiRepository: AccountRepository) : UseCase(1) {}
