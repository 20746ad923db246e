/*
 * Exposes a name-availability check as a Flow<Boolean>. Each nullable response from upstream goes
 * to AccountNameCheckCollector together with the checked name, and that collector emits true when
 * the name can be taken.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.account.ResponseCheckAccountName
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CheckAccountNameFlow(
    private val client: AccountApiClientImpl,
    private val accountName: String,
    private val upstream: Flow<ResponseCheckAccountName?>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(
            AccountNameCheckCollector(
                collector = collector,
                accountName = accountName,
                client = client,
            )
        )
    }
}
