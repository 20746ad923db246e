/*
 * Converts a nullable name-check response into a Boolean availability flag and emits it, after
 * logging the account name that was checked.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.account.ResponseCheckAccountName
import exception.AirFriendException.ApiException
import exception.AirFriendException.ApiException.ApiErrorCode.Companion.NOT_FOUND
import kotlinx.coroutines.flow.FlowCollector

internal class AccountNameCheckCollector(
    private val collector: FlowCollector<Boolean>,
    private val accountName: String,
    private val client: AccountApiClientImpl,
) : FlowCollector<ResponseCheckAccountName?> {
    override suspend fun emit(value: ResponseCheckAccountName?) {
        // The tag applies only to the very next Timber call, so keep these two lines together.
        timber.log.Timber.tag("##ApiC#Account")
        timber.log.Timber.d("AccountApiClient.checkAccountName end. accountName = $accountName")
        // A missing response is thrown as NOT_FOUND rather than treated as unavailable, so callers
        // get an error, not false.
        val res = value ?: throw ApiException(NOT_FOUND)
        // The server answers "OK" when the name can be taken.
        val isAvailable = res.status == "OK"
        collector.emit(isAvailable)
    }
}
