/*
 * Maps a flow of nullable blocking-account response lists to domain BlockedAccount lists by
 * collecting upstream through BlockingAccountsTransformCollector. No client is held, because this
 * transform takes no time converter.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.account.block.ResponseBlockingAccount
import ai.gartetra.gartetra.domain.model.account.BlockedAccount
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class BlockingAccountsFlow(
    private val upstream: Flow<List<ResponseBlockingAccount>?>,
) : Flow<List<BlockedAccount>> {
    override suspend fun collect(collector: FlowCollector<List<BlockedAccount>>) {
        upstream.collect(
            BlockingAccountsTransformCollector(
                collector = collector,
            )
        )
    }
}
