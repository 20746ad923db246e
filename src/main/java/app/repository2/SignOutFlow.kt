/*
 * Wraps a unit flow so that each sign-out signal first clears local user state through
 * SignOutFlowCollector.
 */
package app.repository2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SignOutFlow(
    private val upstream: Flow<Unit>,
    private val repo: UserRepositoryImpl
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.collect(SignOutFlowCollector(collector, repo))
    }
}
