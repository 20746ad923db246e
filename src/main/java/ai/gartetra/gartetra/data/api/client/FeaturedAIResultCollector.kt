/*
 * Converts each upstream category response into a FeaturedAIResult through transform and emits the
 * result downstream.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.ai.categories.ResponseGetAIByCategoryId
import ai.gartetra.gartetra.domain.model.ai.FeaturedAIResult
import exception.AirFriendException
import kotlinx.coroutines.flow.FlowCollector

internal class FeaturedAIResultCollector<T>(
    private val collector: FlowCollector<FeaturedAIResult>,
) : FlowCollector<T> {
    /**
     * A null value falls through to the elvis and throws ApiException NOT_FOUND instead of
     * emitting, which ends the collection.
     */
    override suspend fun emit(value: T) {
        collector.emit(
            (value as ResponseGetAIByCategoryId?)?.transform() ?: throw AirFriendException.ApiException(
                AirFriendException.ApiException.ApiErrorCode.NOT_FOUND
            )
        )
    }
}
