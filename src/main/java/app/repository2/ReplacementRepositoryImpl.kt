/*
 * Implements ReplacementRepository as a thin forwarder to ReplacementApiClient. Each method
 * unwraps any AccountId or ReplacementId to its value, calls one client method, and hands that
 * result with the injected dispatcher to ApiResultFactory.withDispatcher. The class holds no state
 * of its own.
 */
package app.repository2

import javax.inject.Inject
import ai.gartetra.gartetra.data.api.client.ReplacementApiClient
import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.replacement.Replacement
import ai.gartetra.gartetra.domain.model.replacement.ReplacementId
import app.flow.util.ApiResultFactory
import app.repository.ReplacementRepository
import kotlinx.coroutines.CoroutineDispatcher
import java.util.Date

class ReplacementRepositoryImpl @Inject constructor(
    private val replacementApiClient: ReplacementApiClient,
    private val coroutineDispatcher: CoroutineDispatcher
) : BaseRepository(0), ReplacementRepository {

    override suspend fun deleteReplacement(id: ReplacementId): kotlinx.coroutines.flow.Flow<Boolean> {
        // Returns the flow built from isReplacementReady for the raw id value.
        return ApiResultFactory.withDispatcher(
            replacementApiClient.isReplacementReady(id.value),
            coroutineDispatcher
        )
    }

    override suspend fun getReplacements(
        accountId: AccountId,
        type: String?,
        beforeDate: Date?,
        afterDate: Date
    ): kotlinx.coroutines.flow.Flow<List<Replacement>> {
        // type and beforeDate may be null and are forwarded as they are, while afterDate is always
        // required; all four reach the client in the order they were received.
        return ApiResultFactory.withDispatcher(
            replacementApiClient.getReplacements(accountId.value, type, beforeDate, afterDate),
            coroutineDispatcher
        )
    }

    override suspend fun submitReplacement(
        accountId: AccountId,
        emailAddress: String,
        password: String
    ): kotlinx.coroutines.flow.Flow<Pair<Boolean, String>> {
        return ApiResultFactory.withDispatcher(
            replacementApiClient.updateReplacement(accountId.value, emailAddress, password),
            coroutineDispatcher
        )
    }
}
