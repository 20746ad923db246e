/*
 * Toggles blocking for a searched account inside a flow. It emits Loading, checks the relationship
 * through the repository, and on each true reply emits a Success holding the same account with
 * isBlocking inverted.
 */
package app.usecase.account

import ai.gartetra.gartetra.domain.model.account.AccountRelationship
import ai.gartetra.gartetra.domain.model.account.SearchedAccount
import resource.Resource
import exception.AirFriendException
import logging.AppLog
import kotlinx.coroutines.flow.FlowCollector

class UpdateBlockAccountLambda(
    private val useCase: UpdateBlockUseCase,
    private val searchedAccount: SearchedAccount
){
    suspend operator fun invoke(collector: FlowCollector<Resource<SearchedAccount>>) {
        AppLog.tag(useCase.tag)
        AppLog.v("UpdateBlock start." +
                "searchedAccount: = $searchedAccount")

        collector.emit(Resource.Loading)
        useCase.userRepository
            .checkRelationship(searchedAccount.account, searchedAccount.relationship)
            .collect {
                AppLog.tag(useCase.tag)
                AppLog.v("UpdateBlock collect. it = $it")
                // Only the boolean reply is used, and the new relationship is derived from the one
                // passed in. For example, isBlocking=true and isFollowing=true give
                // isBlocking=false and isFollowing=true.
                if(it) {
                    collector.emit(Resource.Success(SearchedAccount(
                        searchedAccount.account,
                        AccountRelationship(
                            isBlocking = !searchedAccount.relationship.isBlocking,
                            isFollowing = searchedAccount.relationship.isFollowing,
                            isFollowed = searchedAccount.relationship.isFollowed,
                            isRequesting = searchedAccount.relationship.isRequesting,
                            isRequested = searchedAccount.relationship.isRequested
                        )
                    )))
                }
                else {
                    // Throwing ends collection and propagates out of invoke, so no Success is
                    // emitted for this reply.
                    throw AirFriendException.AppException("failed")
                }
            }
    }
}
