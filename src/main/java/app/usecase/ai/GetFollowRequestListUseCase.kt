/*
 * Builds a cold flow of follow requests for an account between since and until.
 * GetFollowRequestListInvoke fills the flow, and any upstream exception is handed to
 * GetFollowRequestListErrorHandler.
 */
package app.usecase.ai

import javax.inject.Inject
import app.repository.AccountRepository
import app.repository2.UseCase
import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.account.Follow
import java.util.Date
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import resource.Resource

class GetFollowRequestListUseCase @Inject constructor(val aiRepository: AccountRepository) : UseCase(1) {
    /** AIへのフォローリクエストの一覧を取得する。 */
    operator fun invoke(accountId: AccountId, since: Date?, until: Date): Flow<Resource<List<Follow>>> =
        flow { GetFollowRequestListInvoke(this@GetFollowRequestListUseCase, accountId, since, until)(this) }
            .catch { GetFollowRequestListErrorHandler(this@GetFollowRequestListUseCase)(this, it) }
}
