/*
 * Maps each signed-in user from upstream to its remainingPoint and forwards only that Int, one
 * emission per user.
 */
package app.usecase.message

import ai.gartetra.gartetra.domain.model.SignedInUser
import kotlinx.coroutines.flow.FlowCollector

class ObservePointCollector(private val collector: FlowCollector<Int>): FlowCollector<SignedInUser> {
    override suspend fun emit(value: SignedInUser) {
        collector.emit(value.remainingPoint)
    }
}
