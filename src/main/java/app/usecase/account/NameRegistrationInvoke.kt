/*
 * Runs the name update as a flow body: it emits Loading, asks the user repository to update the
 * name for the signed-in account, and collects each Boolean result with the nested collector. For
 * each true result the collector saves a copy of the user with the new name and emits Success
 * downstream. A false result throws AppException, which leaves the flow and reaches the use case's
 * catch.
 */
package app.usecase.account

import ai.gartetra.gartetra.domain.model.SignedInUser
import ai.gartetra.gartetra.domain.model.account.AccountId
import timber.log.Timber
import exception.AirFriendException
import kotlinx.coroutines.flow.FlowCollector
import resource.Resource

class NameRegistrationInvoke(
    private val useCase: NameRegistrationUseCase,
    private val updateName: String,
    private val signedInUser: SignedInUser,
) {
    /**
     * 名前の更新
     */
    suspend operator fun FlowCollector<Resource<SignedInUser>>.invoke() {
        Timber.tag(useCase.tag)
        Timber.d("NameRegistration start. updateName = $updateName signedInUser = $signedInUser")
        emit(Resource.Loading)

        val accountId = AccountId(signedInUser.id)
        useCase.userRepository.updateName(accountId, updateName)
            .collect(NameRegistrationCollector(useCase, signedInUser, updateName, this))
    }

    /** 名前更新の結果を受け取るコレクター */
    class NameRegistrationCollector(
        private val useCase: NameRegistrationUseCase,
        private val signedInUser: SignedInUser,
        private val updateName: String,
        private val collector: FlowCollector<Resource<SignedInUser>>,
    ) : FlowCollector<Boolean> {

        override suspend fun emit(value: Boolean) {
            Timber.tag(useCase.tag)
            Timber.d("NameRegistration collect. it = $value")
            if (value.not()) throw AirFriendException.AppException("failed", null)

            // Saving comes before Success is emitted, so an exception from the save becomes a
            // Failure and no Success is sent.
            val updateSignedInUser = signedInUser.copy(name = updateName)
            useCase.userRepository.saveUser(updateSignedInUser)

            collector.emit(Resource.Success(updateSignedInUser))
        }
    }
}
