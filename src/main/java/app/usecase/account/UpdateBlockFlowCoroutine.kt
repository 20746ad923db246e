/*
 * Updates the block relationship for one account and reports the outcome as Resource values.
 * Invoking emits Loading, then passes the account and its relationship to the repository and
 * collects the Boolean result with the nested collector. On true, the collector emits Success with
 * a new BlockedAccount whose blocking flag is the inverse of the one passed in. On false, it
 * throws, and the exception propagates out of invoke.
 */
package app.usecase.account

import ai.gartetra.gartetra.domain.model.account.AccountRelationship
import ai.gartetra.gartetra.domain.model.account.BlockedAccount
import exception.AirFriendException
import logging.AppLog
import resource.Resource
import kotlinx.coroutines.flow.FlowCollector
import java.util.Date

class UpdateBlockFlowCoroutine(
    private val useCase: UpdateBlockUseCase,
    private val account: BlockedAccount,
) {

    suspend operator fun invoke(collector: FlowCollector<Resource<BlockedAccount>>) {
        with(AppLog.logWriter) {
            setTag(useCase.tag)
            log { "UpdateBlock start. blockedAccount = $account" }
        }
        collector.emit(Resource.Loading)
        // The relationship is passed as given; only the emitted result has isBlocking flipped.
        useCase.userRepository.updateRelationship(
            blockedUser = account.account,
            relationship = account.relationship,
        ).collect(UpdateBlockCollector(useCase, account, collector))
    }

    class UpdateBlockCollector(
        private val useCase: UpdateBlockUseCase,
        private val blockedAccount: BlockedAccount,
        private val collector: FlowCollector<Resource<BlockedAccount>>,
    ) : FlowCollector<Boolean> {

        override suspend fun emit(value: Boolean) {
            with(AppLog.logWriter) {
                setTag(useCase.tag)
                log { "UpdateBlock collect. it = $value" }
            }
            if (!value) {
                throw AirFriendException.AppException("failed", null)
            }
            // Same account, blocking state toggled, stamped with the current time
            val relationship = blockedAccount.relationship as AccountRelationship
            collector.emit(
                Resource.Success(
                    BlockedAccount(
                        blockedAccount.account,
                        AccountRelationship(
                            !relationship.isBlocking,
                            relationship.isFollowing,
                            relationship.isFollowed,
                            relationship.isRequesting,
                            relationship.isRequested,
                        ),
                        Date(),
                    )
                )
            )
        }
    }
}
