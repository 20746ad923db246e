/*
 * Wraps the blocked-accounts query in a cold Flow, so each collection runs getBlockedAccounts
 * again. Catch turns upstream exceptions, but not the collector's own, into a Failure.
 */
package app.usecase.user

import javax.inject.Inject
import app.repository.AccountNameRepository
import app.repository2.UseCase
import ai.gartetra.gartetra.domain.model.account.BlockedAccount
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import resource.Resource
import java.util.Date

/**
 * accountRepository stays public because the continuation reads it through the use case.
 */
class GetBlockedAccountsUseCase @Inject constructor(
    val accountRepository: AccountNameRepository
) : UseCase(1) {

    /** ブロック中のアカウントを [until] より前から取る */
    fun getBlockedAccounts(until: Date): Flow<Resource<List<BlockedAccount>>> =
        flow { getBlockedAccounts(this@GetBlockedAccountsUseCase, until) }
            .catch { handleGetBlockedAccountsError(this@GetBlockedAccountsUseCase, it) }
}
