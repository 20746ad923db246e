/*
 * Exposes password reset as a cold flow: RequestPasswordResetInvoke runs as the flow body, and
 * catch sends any upstream exception to RequestPasswordResetErrorHandler, so the caller receives a
 * Failure instead of an exception.
 */
package app.usecase.account

import javax.inject.Inject
import app.repository2.UseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import app.repository.AccountNameRepository
import resource.Resource

/**
 * パスワードをリセットするユースケース
 */
class RequestPasswordResetUseCase @Inject constructor(
    val accountRepository: AccountNameRepository,
) : UseCase(1) {
    operator fun invoke(
        newEmail: String,
    ): Flow<Resource<Unit>> =
        flow {
            with(RequestPasswordResetInvoke(this@RequestPasswordResetUseCase, newEmail)) {
                this@flow.invoke()
            }
        }.catch { exception ->
            with(RequestPasswordResetErrorHandler(this@RequestPasswordResetUseCase)) {
                this@catch.invoke(exception)
            }
        }
}
