/*
 * Runs a profile update as a chain of flows. It emits Loading, asks the repository to update the
 * account, and on a true result starts observing that account. Each observed User is written back
 * into the stored signed-in user and then emitted as Success. A false result throws instead.
 * Website and privacy are copied unchanged from the current user.
 */
package app.usecase.user

import resource.Resource
import logging.AppLog
import exception.AirFriendException
import ai.gartetra.gartetra.domain.model.SignedInUser
import ai.gartetra.gartetra.domain.model.user.User
import android.net.Uri
import kotlinx.coroutines.flow.FlowCollector

class UpdateUserInvoke(
    private val useCase: UpdateUserUseCase,
    private val updateName: String,
    private val updateAccountName: String,
    private val updateBio: String,
    private val updateIcon: Uri?,
    private val currentUser: User,
    private val signedInUser: SignedInUser
) {

    /**
     * Loading is emitted before the repository call, so the collector sees it even when the update
     * throws.
     */
    suspend fun invoke(collector: FlowCollector<Resource<User>>) {
        collector.emit(Resource.Loading)
        AppLog.writer.write("${useCase.tag}UpdateUser start. updateName = $updateName updateAccountName = $updateAccountName updateBio = $updateBio updateIcon = $updateIcon currentUser = $currentUser signedInUser = $signedInUser")
        useCase.userRepository.updateUser(
            id = currentUser.account.id,
            name = updateName,
            // The account name is only sent when it differs from the signed-in one
            accountName = if (updateAccountName == signedInUser.accountName) {
                null
            } else {
                updateAccountName
            },
            bio = updateBio,
            webSite = currentUser.account.webSite,
            isPrivate = currentUser.account.isPrivate,
            icon = updateIcon,
            lang = signedInUser.lang
        ).collect(UserCollector(useCase, currentUser, signedInUser, collector))
    }

    /**
     * Receives the repository's boolean update result. The account observation is collected inside
     * emit, so this emit suspends until that observation flow completes.
     */
    class UserCollector(
        private val useCase: UpdateUserUseCase,
        private val user: User,
        private val signedInUser: SignedInUser,
        private val collector: FlowCollector<Resource<User>>
    ) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            AppLog.writer.write("${useCase.tag}UpdateUser collect. it = $value")
            if (value) {
                useCase.userRepository.observeAccount(user.account.id)
                    .collect(UserEmitter(signedInUser, useCase, collector))
            } else {
                // The exception propagates out of collect and out of invoke, leaving failure
                // handling to whoever collects upstream.
                throw AirFriendException.AppException("failed", null)
            }
        }

        class UserEmitter(
            private val signedInUser: SignedInUser,
            private val useCase: UpdateUserUseCase,
            private val collector: FlowCollector<Resource<User>>
        ) : FlowCollector<User> {
            override suspend fun emit(value: User) {
                // Saving before emitting keeps the stored signed-in user in step with what the
                // caller receives. Only the account name, name, bio and icon URL are refreshed.
                useCase.userRepository.saveUser(
                    signedInUser.copy(
                        accountName = value.account.accountName,
                        name = value.account.name,
                        bio = value.account.bio,
                        iconUrl = value.account.iconUrl
                    )
                )

                collector.emit(Resource.Success(value))
            }
        }
    }
}
