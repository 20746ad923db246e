/*
 * Reports relationship-status changes for a blocked account as Resource values, with one Success
 * per status. invoke emits Loading and then collects the status flow for the account. The nested
 * collector applies each Status to the account's relationship. It then wraps the account and that
 * same relationship object in a new BlockedAccount. Both classes run with the RelationshipUpdater
 * as receiver, so log and followRequestRepository come from it.
 */
package app.usecase.user

import ai.gartetra.gartetra.domain.model.account.BlockedAccount
import ai.gartetra.gartetra.domain.model.account.Status
import resource.Resource
import kotlinx.coroutines.flow.FlowCollector
import java.util.Date

class BlockedRelationshipUpdate(
    private val useCase: RelationshipUpdater,
    private val blockedAccount: BlockedAccount
) {
    suspend operator fun invoke(flowCollector: FlowCollector<Resource<BlockedAccount>>) =
        with(useCase) {
            log("UpdateRelationship start. blockedAccount = $blockedAccount")
            flowCollector.emit(Resource.Loading)
            // The collect suspends invoke until the status flow completes, so a status flow that
            // never ends keeps this call running.
            followRequestRepository.getStatusForAccount(blockedAccount)
                .collect(BlockedRelationshipCollector(this, blockedAccount, flowCollector))
        }

    private class BlockedRelationshipCollector(
        private val useCase: RelationshipUpdater,
        private val account: BlockedAccount,
        private val flowCollector: FlowCollector<Resource<BlockedAccount>>
    ) : FlowCollector<Status> {

        override suspend fun emit(value: Status) = with(useCase) {
            log("UpdateRelationship collect. it = $value")
            account.relationship.applyStatus(value)
            // A fresh Date on each status gives every emitted account its own timestamp, even when
            // the Status values repeat.
            val updatedAccount = BlockedAccount(account.account, account.relationship, Date())
            flowCollector.emit(Resource.Success(updatedAccount))
        }
    }
}
