/*
 * Implements AccountNameRepository by forwarding each call to one AccountApiClient method. It then
 * passes that method's result, together with the injected CoroutineDispatcher, to
 * ApiResultFactory.withDispatcher and returns the resulting Flow unchanged. The class keeps no
 * state beyond its two constructor dependencies, so its methods may be called in any order and
 * independently of each other.
 */
package app.repository2

import javax.inject.Inject
import ai.gartetra.gartetra.data.api.client.AccountApiClient
import ai.gartetra.gartetra.domain.model.account.AccountNameApplication
import ai.gartetra.gartetra.domain.model.account.AccountNameApplicationForm
import ai.gartetra.gartetra.domain.model.account.SearchResult
import app.flow.util.ApiResultFactory
import app.repository.AccountNameRepository
import ai.gartetra.gartetra.domain.model.account.BlockedAccount
import kotlinx.coroutines.CoroutineDispatcher
import java.util.Date

class ProvisionalAccountRepositoryImpl @Inject constructor(
    private val accountApiClient: AccountApiClient,
    private val coroutineDispatcher: CoroutineDispatcher
) : BaseRepository(0), AccountNameRepository {

    override suspend fun getAccountNameApplications(): kotlinx.coroutines.flow.Flow<List<AccountNameApplication>> {
        // The client method is evaluated as an argument, so it runs on the caller's context before
        // withDispatcher receives its result; how the dispatcher is applied is left entirely to
        // that helper.
        return ApiResultFactory.withDispatcher(
            accountApiClient.getAccountNameApplications(),
            coroutineDispatcher
        )
    }

    override suspend fun checkAccountName(accountName: String): kotlinx.coroutines.flow.Flow<Boolean> {
        return ApiResultFactory.withDispatcher(
            accountApiClient.isBlocked(accountName),
            coroutineDispatcher
        )
    }

    override suspend fun deleteNameApplicationsBefore(date: Date): kotlinx.coroutines.flow.Flow<List<BlockedAccount>> {
        // Passes the given date, with null as the second argument, to getBlockedAccounts, and
        // returns the resulting flow of BlockedAccount entries.
        return ApiResultFactory.withDispatcher(
            accountApiClient.getBlockedAccounts(
                date,
                null
            ),
            coroutineDispatcher
        )
    }

    override suspend fun submitNameApplication(form: AccountNameApplicationForm): kotlinx.coroutines.flow.Flow<Pair<Boolean, String>> {
        return ApiResultFactory.withDispatcher(
            accountApiClient.submitAccountNameApplication(form),
            coroutineDispatcher
        )
    }

    override suspend fun hasPendingApplication(accountName: String): kotlinx.coroutines.flow.Flow<Boolean> {
        // The flow carries the client's isAccountNameAvailable answer for this same account name.
        return ApiResultFactory.withDispatcher(
            accountApiClient.isAccountNameAvailable(accountName),
            coroutineDispatcher
        )
    }

    override suspend fun searchAccounts(
        query: String,
        scope: String
    ): kotlinx.coroutines.flow.Flow<SearchResult> {
        return ApiResultFactory.withDispatcher(
            accountApiClient.searchAccounts(query, scope),
            coroutineDispatcher
        )
    }
}
