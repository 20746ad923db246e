/*
 * Runs the publicity update inside a flow. It emits Loading and asks the repository to change the
 * account's publicity, then for each true reply saves and emits a copy of the user carrying the
 * new flag.
 */
package app.usecase.account

import ai.gartetra.gartetra.domain.model.SignedInUser
import ai.gartetra.gartetra.domain.model.account.AccountId
import resource.Resource
import exception.AirFriendException
import logging.AppLog
import kotlinx.coroutines.flow.FlowCollector

class PublicityRegistrationLambda(
    private val useCase: PublicityRegistrationUseCase,
    private val isPrivate: Boolean,
    private val user: SignedInUser
) {
    suspend operator fun invoke(collector: FlowCollector<Resource<SignedInUser>>){
        AppLog.tag(useCase.tag)
        AppLog.v("AccountPublicityRegistration. isPrivate = $isPrivate currentSignedInUser = $user")
        collector.emit(Resource.Loading)
        val accountId = AccountId(user.id)
        useCase.userRepository.updateAccountPublicity(accountId, isPrivate = isPrivate)
            .collect {
                AppLog.tag(useCase.tag)
                AppLog.v("AccountPublicityRegistration collect. it =$it")
                // A false reply throws out of invoke, so for that reply nothing is saved or
                // emitted as Success.
                if (!it) throw AirFriendException.AppException("failed")
                // For example, a public user with isPrivate=true passed in becomes a copy with
                // isPrivate=true, which is stored before it is emitted.
                val newUser = user.copy(isPrivate = isPrivate)
                useCase.userRepository.saveUser(newUser)
                collector.emit(Resource.Success(newUser))
            }
    }
}
