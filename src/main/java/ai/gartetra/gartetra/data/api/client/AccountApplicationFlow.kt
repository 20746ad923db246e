/*
 * Adapts a flow of nullable account-application response lists into a flow of domain
 * AccountNameApplication lists. It collects the upstream through an
 * AccountApplicationTransformCollector, which uses the client for time conversion. Each collect
 * call starts a fresh upstream collection.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.account.application.ResponseAccountApplication
import ai.gartetra.gartetra.domain.model.account.AccountNameApplication
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class AccountApplicationFlow(
    private val upstream: Flow<List<ResponseAccountApplication>?>,
    private val client: AccountApiClientImpl,
) : Flow<List<AccountNameApplication>> {
    override suspend fun collect(collector: FlowCollector<List<AccountNameApplication>>) {
        upstream.collect(
            AccountApplicationTransformCollector(
                collector = collector,
                client = client,
            )
        )
    }
}
