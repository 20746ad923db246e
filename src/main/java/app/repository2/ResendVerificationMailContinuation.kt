/*
 * Sends a verification email via the auth data source; true is emitted only if that call returns
 * normally.
 */
package app.repository2

import kotlinx.coroutines.flow.FlowCollector

class ResendVerificationMailContinuation(
    private val repository: UserRepositoryImpl,
    private val email: String,
) {
    suspend fun invoke(collector: FlowCollector<Boolean>) {
        repository.authDataSource.sendVerificationEmail(email)
        collector.emit(true)
    }
}
