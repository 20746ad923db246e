/*
 * Requires the blocking-accounts list to be present, maps every item through its transform to a
 * BlockedAccount, and emits the resulting list.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.account.block.ResponseBlockingAccount
import ai.gartetra.gartetra.data.api.response.account.block.transform
import ai.gartetra.gartetra.domain.model.account.BlockedAccount
import exception.AirFriendException.ApiException
import exception.AirFriendException.ApiException.ApiErrorCode.Companion.NOT_FOUND
import kotlinx.coroutines.flow.FlowCollector

internal class BlockingAccountsTransformCollector(
    private val collector: FlowCollector<List<BlockedAccount>>,
) : FlowCollector<List<ResponseBlockingAccount>?> {
    override suspend fun emit(value: List<ResponseBlockingAccount>?) {
        timber.log.Timber.tag("##ApiC#Account")
        timber.log.Timber.d("AccountApiClient.getBlocking end. res = $value")
        // A null list fails with a NOT_FOUND ApiException. An empty list yields an empty list, not
        // an error.
        val res = value ?: throw ApiException(NOT_FOUND)
        collector.emit(res.map { it.transform() })
    }
}
