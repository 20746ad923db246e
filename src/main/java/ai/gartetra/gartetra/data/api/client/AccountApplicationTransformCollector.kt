/*
 * Last step of the account-application chain. It requires the decoded list to be present, maps
 * each item to a domain AccountNameApplication with the client's timeConverter, and emits the
 * mapped list.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.account.application.ResponseAccountApplication
import ai.gartetra.gartetra.data.api.response.account.application.transform
import ai.gartetra.gartetra.domain.model.account.AccountNameApplication
import exception.AirFriendException.ApiException
import exception.AirFriendException.ApiException.ApiErrorCode.Companion.NOT_FOUND
import kotlinx.coroutines.flow.FlowCollector

internal class AccountApplicationTransformCollector(
    private val collector: FlowCollector<List<AccountNameApplication>>,
    private val client: AccountApiClientImpl,
) : FlowCollector<List<ResponseAccountApplication>?> {
    override suspend fun emit(value: List<ResponseAccountApplication>?) {
        // Timber.tag applies only to the next log call on this thread, so it must stay directly
        // before the debug line.
        timber.log.Timber.tag("##ApiC#Account")
        timber.log.Timber.d("AccountApiClient.getAccountApplication end. res = $value")
        // A null body throws a NOT_FOUND ApiException, which ends collection. An empty list is
        // passed on as an empty list.
        val res = value ?: throw ApiException(NOT_FOUND)
        collector.emit(res.map { it.transform(client.timeConverter) })
    }
}
