/*
 * Runs a privacy-flag update and reports it through a Resource collector. invoke emits Loading and
 * sends the new flag to the repository. UpdateUserResultCollector handles each Boolean result: on
 * true it refetches the user and hands it to PrivacyUpdateCollector, which saves an updated copy
 * of the signed-in user and emits Success. A false result throws AppException, which the calling
 * flow's catch turns into a Failure.
 */
package app.usecase.user

import ai.gartetra.gartetra.domain.model.SignedInUser
import ai.gartetra.gartetra.domain.model.account.UserAccount
import ai.gartetra.gartetra.domain.model.user.User
import ai.gartetra.gartetra.domain.model.user.UserUpdate
import exception.AirFriendException
import logging.AppLog
import resource.Resource
import kotlinx.coroutines.flow.FlowCollector

class UpdateUserSuspend(private val useCase: UpdateUserUseCase,
                        private val isPrivate: Boolean,
                        private val currentUser: User,
                        private val signedInUser: SignedInUser) {

    suspend operator fun invoke(collector: FlowCollector<Resource<User>>) {
        AppLog.setTag(useCase.tag)
        AppLog.log("UpdateUser start. isPrivate = $isPrivate currentUser = $currentUser signedInUser = $signedInUser")

        collector.emit(Resource.Loading)

        val update = UserUpdate(isPrivate = isPrivate)
        // This requires currentUser.account to be a UserAccount. Otherwise the cast throws
        // ClassCastException, which also ends as a Failure in the enclosing catch.
        useCase.userRepository.updateUser((currentUser.account as UserAccount).id, update)
            .collect(UpdateUserResultCollector(useCase, currentUser, signedInUser, isPrivate, collector))
    }


    class UpdateUserResultCollector(private val useCase: UpdateUserUseCase,
                                    private val currentUser: User,
                                    private val signedInUser: SignedInUser,
                                    private val isPrivate: Boolean,
                                    private val collector: FlowCollector<Resource<User>>) : FlowCollector<Boolean> {

        override suspend fun emit(value: Boolean) {
            AppLog.log("UpdateUser collect. it = $value")

            // Each true result triggers a fresh fetch, so a repository that emits true twice
            // yields two Success values.
            if (value)
                useCase.userRepository.fetchUser((currentUser.account as UserAccount).id)
                    .collect(PrivacyUpdateCollector(signedInUser, isPrivate, useCase, collector))
            else
                throw AirFriendException.AppException("failed", null)
        }

        class PrivacyUpdateCollector(private val signedInUser: SignedInUser,
                                     private val isPrivate: Boolean,
                                     private val useCase: UpdateUserUseCase,
                                     private val collector: FlowCollector<Resource<User>>) : FlowCollector<User> {

            override suspend fun emit(value: User) {
                // Persist the new privacy flag on the stored signed-in user before publishing the fetched user
                val user = signedInUser.copy(isPrivate = isPrivate)
                useCase.userRepository.saveSignedInUser(user)

                (value.account as UserAccount).isPrivate = isPrivate

                collector.emit(Resource.Success(value))
            }

        }

    }


}
