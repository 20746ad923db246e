/*
 * Turns the string preference flow into SignedInUser values. Each collect wraps the downstream
 * collector in SignedInUserCollector, passing it the GartetraDataStore whose serializer decodes
 * the JSON.
 */
package app.datastore

import ai.gartetra.gartetra.domain.model.SignedInUser
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SignedInUserFlow(
    private val upstream: StringPreferenceFlow,
    private val serializer: GartetraDataStore
) : Flow<SignedInUser> {

    override suspend fun collect(collector: FlowCollector<SignedInUser>) {
        upstream.collect(
            SignedInUserCollector(collector, serializer)
        )
    }
}
