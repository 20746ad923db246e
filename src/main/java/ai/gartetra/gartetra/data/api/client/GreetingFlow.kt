/*
 * Maps each greeting response from the upstream flow to a Greeting by calling the response's
 * transform. collect wraps the downstream collector in GreetingCollector, so every upstream value
 * passes through its emit.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.ai.greeting.ResponseGetAIGreeting
import ai.gartetra.gartetra.domain.model.ai.Greeting
import exception.AirFriendException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GreetingFlow (private val flow: Flow<ResponseGetAIGreeting?>):
    Flow<Greeting> {

    class GreetingCollector(
        private val collector: FlowCollector<Greeting>
    ) : FlowCollector<ResponseGetAIGreeting?> {
        override suspend fun emit(value: ResponseGetAIGreeting?) {
            // A null response ends the flow with a NOT_FOUND ApiException before anything is
            // emitted downstream.
            val res = value?.transform()
                ?: throw AirFriendException.ApiException(AirFriendException.ApiException.ApiErrorCode.NOT_FOUND)
            collector.emit(res)
        }
    }


    override suspend fun collect(collector: FlowCollector<Greeting>) {
        flow.collect(GreetingCollector(collector))
    }
}
