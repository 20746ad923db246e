/*
 * Updates the signed-in user's account name and reports progress as Resource values. Invoking
 * emits Loading, then collects the repository's Boolean update result through the nested
 * collector. On true, the collector saves a copy of the user with the new name and emits Success
 * with that copy. On false, it throws, and the exception propagates out of invoke.
 */
package app.usecase.account

import ai.gartetra.gartetra.domain.model.SignedInUser
import ai.gartetra.gartetra.domain.model.account.AccountId
import exception.AirFriendException
import logging.AppLog
import resource.Resource
import kotlinx.coroutines.flow.FlowCollector

class AccountNameRegistrationFlow(
    private val useCase: UserRepositoryParam,
    private val updateAccountName: String,
    private val signedInUser: SignedInUser,
) {

    suspend operator fun invoke(collector: FlowCollector<Resource<SignedInUser>>) {
        with(AppLog.logWriter) {
            setTag(useCase.tag)
            log { "AccountNameRegistration start. updateAccountName = $updateAccountName signedInUser = $signedInUser" }
        }
        collector.emit(Resource.Loading)
        useCase.userRepository.updateAccount(
            id = AccountId(signedInUser.id),
            name = updateAccountName,
        ).collect(
            AccountNameRegistrationCollector(
                useCase,
                signedInUser,
                updateAccountName,
                collector
            )
        )
    }

    class AccountNameRegistrationCollector(
        private val useCase: UserRepositoryParam,
        private val signedInUser: SignedInUser,
        private val updateAccountName: String,
        private val collector: FlowCollector<Resource<SignedInUser>>
    ) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            with(AppLog.logWriter) {
                setTag(useCase.tag)
                log { "AccountNameRegistration collect. it = $value" }
            }
            // A false result throws instead of emitting Failure, so nothing is saved and no
            // Success is sent.
            if (!value) {
                throw AirFriendException.AppException("failed", null)
            }
            signedInUser
                .copy(name = updateAccountName)
                .let {
                    // The copy is saved before Success is emitted, so if saving throws, the caller
                    // never receives Success.
                    useCase.userRepository.saveSignedInUser(it)
                    collector.emit(Resource.Success(it))
                }
        }
    }
}
