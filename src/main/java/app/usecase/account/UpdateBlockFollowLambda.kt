/*
 * Toggles blocking for a follow-list entry inside a flow. It emits Loading, checks the
 * relationship through the repository, and on each true reply emits a Success Follow with
 * isBlocking inverted.
 */
package app.usecase.account

import ai.gartetra.gartetra.domain.model.account.AccountRelationship
import ai.gartetra.gartetra.domain.model.account.Follow
import resource.Resource
import exception.AirFriendException
import logging.AppLog
import kotlinx.coroutines.flow.FlowCollector

class UpdateBlockFollowLambda(
    private val useCase: UpdateBlockUseCase,
    private val follow: Follow
) {
    suspend operator fun invoke(collector: FlowCollector<Resource<Follow>>){
        AppLog.tag(useCase.tag)
        AppLog.v("UpdateBlock start. follow = $follow")

        collector.emit(Resource.Loading)
        useCase.userRepository
            .checkRelationship(follow.account, follow.relationship)
            .collect {
                AppLog.tag(useCase.tag)
                AppLog.v("UpdateBlock collect. it = $it")
                // The rebuilt Follow keeps account, followId, createdAt and the other four flags
                // from the input, and only isBlocking flips, so false becomes true.
                if(it){
                    collector.emit(Resource.Success(Follow(
                        account = follow.account,
                        relationship = AccountRelationship(
                            isBlocking = !follow.relationship.isBlocking,
                            isFollowing = follow.relationship.isFollowing,
                            isFollowed = follow.relationship.isFollowed,
                            isRequesting = follow.relationship.isRequesting,
                            isRequested = follow.relationship.isRequested
                        ),
                        followId = follow.followId,
                        createdAt = follow.createdAt
                    )))
                } else {
                    // A false reply throws and ends collection, and the use case's catch then
                    // emits Failure and reports the error to Crashlytics.
                    throw AirFriendException.AppException("failed")
                }
            }

    }
}
