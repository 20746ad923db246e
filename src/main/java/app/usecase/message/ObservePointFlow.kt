/*
 * Works as a hand-written map operator: collecting it collects the upstream user flow and emits
 * each user's remainingPoint, staying cold.
 */
package app.usecase.message

import ai.gartetra.gartetra.domain.model.SignedInUser
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Quan sát điểm của người dùng
 */
class ObservePointFlow(private val upstream: Flow<SignedInUser>): Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(ObservePointCollector(collector))
    }
}
