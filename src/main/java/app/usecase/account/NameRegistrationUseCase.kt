/*
 * Builds the name-registration flow: NameRegistrationInvoke runs as the flow body, and any
 * exception thrown upstream goes to NameRegistrationErrorHandler, which emits a Failure instead.
 */
package app.usecase.account

import javax.inject.Inject
import ai.gartetra.gartetra.domain.model.SignedInUser
import app.repository2.UseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import app.repository.UserRepository
import resource.Resource

/**
 * 名前を登録するユースケース
 */
class NameRegistrationUseCase @Inject constructor(
    val userRepository: UserRepository,
) : UseCase(1) {
    operator fun invoke(
        updateName: String,
        signedInUser: SignedInUser,
    ): Flow<Resource<SignedInUser>> =
        flow {
            // The with block brings the extension operator into scope, and this@flow passes the
            // flow's collector as its receiver.
            with(NameRegistrationInvoke(this@NameRegistrationUseCase, updateName, signedInUser)) {
                this@flow.invoke()
            }
        }.catch { exception ->
            with(NameRegistrationErrorHandler(this@NameRegistrationUseCase)) {
                this@catch.invoke(exception)
            }
        }
}
