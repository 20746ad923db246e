/*
 * Emits Loading, then one Success carrying the account id for each true value from
 * checkAccountFlag. A false value throws AppException, which ends the flow with the use case's
 * Failure.
 */
package app.usecase.ai

import ai.gartetra.gartetra.domain.model.account.AccountId
import exception.AirFriendException
import logging.AppLog
import resource.Resource
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Resource<AccountId>>.deleteAiCoroutine(
    useCase: DeleteAIUseCase,
    accountId: AccountId
) {
    AppLog.tag(useCase.tag)
    AppLog.log("DeleteAI start. accountId = $accountId")
    emit(Resource.Loading)
    useCase.aiRepository.checkAccountFlag(accountId).collect {
        AppLog.tag(useCase.tag)
        AppLog.log("DeleteAI collect. it = $it")
        if (!it) throw AirFriendException.AppException("failed")
        emit(Resource.Success(accountId))
    }
}
