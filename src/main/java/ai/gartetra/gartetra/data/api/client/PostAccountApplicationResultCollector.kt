/*
 * Turns a submitted-application response into a pair of an accepted flag and the response's
 * accountNameApplicationId, and emits that pair.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.account.application.ResponsePostAccountApplication
import exception.AirFriendException.ApiException
import exception.AirFriendException.ApiException.ApiErrorCode.Companion.NOT_FOUND
import kotlinx.coroutines.flow.FlowCollector

internal class PostAccountApplicationResultCollector(
    private val collector: FlowCollector<Pair<Boolean, String>>,
    private val client: AccountApiClientImpl,
) : FlowCollector<ResponsePostAccountApplication?> {
    override suspend fun emit(value: ResponsePostAccountApplication?) {
        timber.log.Timber.tag("##ApiC#Account")
        timber.log.Timber.d("AccountApiClient.postAccountApplication end. res = $value")
        // Null fails as NOT_FOUND. A non-null response always yields a pair, even when its status
        // is not OK.
        val res: ResponsePostAccountApplication = value ?: throw ApiException(NOT_FOUND)
        // The server answers "OK" when the application was accepted.
        val isAvailable = res.status == "OK"
        // Example: status "OK" with id "a1" emits (true, "a1"), and any other status emits (false,
        // "a1").
        collector.emit(isAvailable to res.accountNameApplicationId)
    }
}
