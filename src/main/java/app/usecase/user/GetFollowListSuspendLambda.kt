/*
 * Runs the body of the follow-list flow. It logs the request, emits Loading, picks a repository
 * flow by follow type and re-emits each list it delivers as Success. Exceptions are not caught
 * here, so they reach the catch added in FollowListScope.
 */
package app.usecase.user

import ai.gartetra.gartetra.domain.model.FollowType
import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.account.AccountType
import ai.gartetra.gartetra.domain.model.account.Follow
import resource.Resource
import java.util.Date
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

// Flow body: emits loading, then each follower or following list the repository delivers.
suspend fun FlowCollector<Resource<List<Follow>>>.getFollowListSuspendLambda(
    scope: FollowListScope,
    followType: FollowType,
    accountId: AccountId,
    accountType: AccountType,
    until: Date?
) {
    // Timber.tag sets a one-shot tag that only the next log call uses, so it is repeated before
    // each Timber.d.
    Timber.tag(scope.tag)
    Timber.d(
        "GetFollowList start. followType = $followType accountId = $accountId accountType = $accountType until = $until"
    )
    // Loading is emitted before the repository is queried, so collectors always see it first.
    emit(Resource.Loading)
    when (followType) {
        FollowType.FOLLOWER -> scope.repository.getFollowsByType(
            accountId,
            accountType,
            until
        )

        // The FOLLOWING branch does not use accountType and passes null for its last two
        // arguments.
        FollowType.FOLLOWING -> scope.repository.getLanguageFollows(
            accountId,
            until,
            null,
            null
        )
    }
        .collect {
            Timber.tag(scope.tag)
            Timber.d("GetFollowList collect. it = $it")
            // Each repository emission becomes one Success. If the repository emits nothing,
            // collectors see only Loading.
            emit(Resource.Success(it))
        }
}
