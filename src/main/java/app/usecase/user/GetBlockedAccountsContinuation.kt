/*
 * Emits Loading, then one Success for each list that the repository flow yields for the given
 * date, and logs each step under the use case's tag.
 */
package app.usecase.user

import ai.gartetra.gartetra.domain.model.account.BlockedAccount
import resource.Resource
import logging.AppLog
import kotlinx.coroutines.flow.FlowCollector
import java.util.Date

suspend fun FlowCollector<Resource<List<BlockedAccount>>>.getBlockedAccounts(useCase: GetBlockedAccountsUseCase, until: Date) {
    AppLog.setTag(useCase.tag)
    AppLog.log("GetBlockedAccounts start. until = $until")
    emit(Resource.Loading)
    val flow = useCase.accountRepository.deleteNameApplicationsBefore(until)
    flow.collect(object : FlowCollector<List<BlockedAccount>> {
        override suspend fun emit(value: List<BlockedAccount>) {
            AppLog.setTag(useCase.tag)
            AppLog.log("GetBlockedAccounts collect. it = $value")
            // The qualified receiver is needed because a bare emit here would call this object's
            // own emit and recurse.
            this@getBlockedAccounts.emit(Resource.Success(value))
        }
    })
}
