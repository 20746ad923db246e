/*
 * Body of the follow-request-list flow. It logs the since and until bounds, emits Loading, then
 * emits each list from the user repository's getFollowRequests flow as a Success.
 */
package app.usecase.user

import ai.gartetra.gartetra.domain.model.account.Follow
import resource.Resource
import java.util.Date
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

// Flow body: emits loading, then each follow request list the repository delivers.
suspend fun FlowCollector<Resource<List<Follow>>>.getFollowRequestListSuspendLambda(
    scope: UserRepositoryFunction,
    since: Date?,
    until: Date?
) {
    Timber.tag(scope.tag)
    Timber.d(
        "GetFollowRequestList start. since = $since until = $until"
    )
    emit(Resource.Loading)
    // Both bounds are passed unchanged, including when they are null.
    scope.userRepository.getFollowRequests(
        since,
        until
    )
        .collect {
            Timber.tag(scope.tag)
            Timber.d("GetFollowRequestList collect. it = $it")
            emit(Resource.Success(it))
        }
}
