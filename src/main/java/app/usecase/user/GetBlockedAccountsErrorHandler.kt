package app.usecase.user

import ai.gartetra.gartetra.domain.model.account.BlockedAccount
import b0.Resource
import dp.AppLog
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Resource<List<BlockedAccount>>>.handleGetBlockedAccountsError(useCase: GetBlockedAccountsUseCase, exception: Throwable) {
    AppLog.setTag(useCase.tag)
    AppLog.log("GetBlockedAccounts error. exception = $exception")
    emit(Resource.Failure(exception.message, exception))
    jg.f_2.a().c(exception)
}
