/*
 * Deletes a user in three chained stages, each run by collecting a repository flow inside the
 * previous stage's collector. First, invoke emits Loading and asks whether the account name is
 * deletable. On true, the account is deleted by an AccountId built from the user's id. On true
 * again, every user from getUserFlow is emitted as Success. A false at either check throws
 * AppException, which ends the whole chain.
 */
package app.usecase.user

import ai.gartetra.gartetra.domain.model.SignedInUser
import ai.gartetra.gartetra.domain.model.account.AccountId
import exception.AirFriendException
import resource.Resource
import kotlinx.coroutines.flow.FlowCollector

class DeleteUserFlow(
    private val useCase: DeleteUserUseCase,
    private val signedInUser: SignedInUser,
) {
    suspend operator fun invoke(
        flowCollector: FlowCollector<Resource<SignedInUser>>
    ) = with(useCase) {
        log(" DeleteUser. signedInUser = $signedInUser")
        flowCollector.emit(Resource.Loading)
        // The check uses accountName, while the deletion that follows is keyed by signedInUser.id.
        userRepository.isUserDeletable(signedInUser.accountName)
            .collect(ValidUserDeleteCollector(signedInUser, this, flowCollector))
    }

    class ValidUserDeleteCollector(
        private val signedInUser: SignedInUser,
        private val useCase: DeleteUserUseCase,
        private val flowCollector: FlowCollector<Resource<SignedInUser>>,
    ) : FlowCollector<Boolean> {

        override suspend fun emit(value: Boolean) = with(useCase) {
            log(" DeleteUser. validUserDelete. collect. it = $value")
            // Because deletion is collected inside this emit, the deletability flow only moves on
            // after the delete flow and the user flow below it complete.
            if (value) {
                val accountId = AccountId(signedInUser.id)
                userRepository.deleteAccount(accountId).collect(DeleteUserResultCollector(
                    signedInUser,
                    this,
                    flowCollector,
                ))
            } else {
                // A thrown exception leaves through every enclosing collect, so no Success is
                // emitted for this run.
                throw AirFriendException.AppException("failed", null)
            }
        }

    }

    class DeleteUserResultCollector(
        private val signedInUser: SignedInUser,
        private val useCase: DeleteUserUseCase,
        private val flowCollector: FlowCollector<Resource<SignedInUser>>,
    ) : FlowCollector<Boolean> {

        override suspend fun emit(value: Boolean) = with(useCase) {
            log(" DeleteUser. deleteUser. collect. it = $value")
            if (value) {
                // Each value of the user flow becomes a Success, so one deletion can yield several
                // emissions.
                userRepository.getUserFlow()
                    .collect(UserFlowCollector(signedInUser, this, flowCollector))
            } else {
                throw AirFriendException.AppException("failed", null)
            }
        }
    }

    class UserFlowCollector(
        private val signedInUser: SignedInUser,
        private val useCase: DeleteUserUseCase,
        private val flowCollector: FlowCollector<Resource<SignedInUser>>,
    ) : FlowCollector<SignedInUser> {
        override suspend fun emit(value: SignedInUser) = with(useCase) {
            log(" DeleteUser. getUserFlow. collect. it = $value")
            // The emitted user is the one from the repository flow, not the signedInUser the chain
            // started with.
            flowCollector.emit(Resource.Success(value))
        }
    }
}
