/*
 * Wraps a flow of signed-in users so that every value passes through SignInFlowCollector, which
 * persists the value before downstream sees it.
 */
package app.repository2

import ai.gartetra.gartetra.domain.model.SignedInUser
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SignInFlow2(
    private val upstream: Flow<SignedInUser>,
    private val repo: UserRepositoryImpl
) : Flow<SignedInUser> {
    override suspend fun collect(collector: FlowCollector<SignedInUser>) {
        upstream.collect(SignInFlowCollector(collector, repo))
    }
}
