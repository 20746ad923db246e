/*
 * Reports relationship-status changes for a searched account as Resource values. invoke emits
 * Loading and then collects the account's status flow with the nested collector. The collector
 * applies each Status to the account's relationship and emits the result as Success. Both classes
 * use the RelationshipUpdater as receiver for logging and for the follow-request repository.
 */
package app.usecase.user

import ai.gartetra.gartetra.domain.model.account.SearchedAccount
import ai.gartetra.gartetra.domain.model.account.Status
import resource.Resource
import kotlinx.coroutines.flow.FlowCollector

class SearchedRelationshipUpdate(
    private val useCase: RelationshipUpdater,
    private val account: SearchedAccount
) {
    suspend operator fun invoke(
        flowCollector: FlowCollector<Resource<SearchedAccount>>
    ) = with(useCase) {
        log("UpdateRelationship start. searchedAccount = $account")
        flowCollector.emit(Resource.Loading)
        // invoke does not return until this status flow completes.
        followRequestRepository.getStatusForAccount(account)
            .collect(SearchedRelationshipCollector(this, account, flowCollector))
    }

    private class SearchedRelationshipCollector(
        private val useCase: RelationshipUpdater,
        private val account: SearchedAccount,
        private val flowCollector: FlowCollector<Resource<SearchedAccount>>
    ) : FlowCollector<Status> {

        override suspend fun emit(value: Status) = with(useCase) {
            log("UpdateRelationship collect. it = $value")
            account.relationship.applyStatus(value)
            // Unlike the blocked-account variant, no timestamp is added. The new object is built
            // from the same account and relationship references that applyStatus was just called
            // on.
            val updatedAccount = SearchedAccount(
                account.account,
                account.relationship
            )
            flowCollector.emit(Resource.Success(updatedAccount))
        }
    }
}
