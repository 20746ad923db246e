/*
 * Exposes the follower or following list as a cold Flow of Resource. Nothing runs until it is
 * collected. invoke wraps getFollowListSuspendLambda in a flow builder and passes this instance so
 * that function can read repository and tag. Any exception from upstream goes to
 * getFollowListErrorLambda, which emits a Failure.
 */
package app.usecase.user

import javax.inject.Inject
import app.repository.FollowRepository
import app.repository2.UseCase
import ai.gartetra.gartetra.domain.model.FollowType
import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.account.AccountType
import ai.gartetra.gartetra.domain.model.account.Follow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import resource.Resource
import java.util.Date

/**
 * repository is public because the top-level flow-body functions read it through the scope
 * argument.
 */
class FollowListScope @Inject constructor(val repository: FollowRepository) : UseCase(1) {

    /** フォロワー / フォロー中の一覧を [date] より前から取る */
    operator fun invoke(
        followType: FollowType,
        accountId: AccountId,
        accountType: AccountType,
        date: Date?,
    ): Flow<Resource<List<Follow>>> =
        flow { getFollowListSuspendLambda(this@FollowListScope, followType, accountId, accountType, date) }
            .catch { getFollowListErrorLambda(this@FollowListScope, it) }
}
