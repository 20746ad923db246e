package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.ai.categories.ResponseGetAIByCategoryId
import ai.gartetra.gartetra.domain.model.ai.FeaturedAIResult
import c0.GarteTraException
import kotlinx.coroutines.flow.FlowCollector

internal class FeaturedAIResultCollector<T>(
    private val collector: FlowCollector<FeaturedAIResult>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit(
            (value as ResponseGetAIByCategoryId?)?.transform() ?: throw GarteTraException.ApiException(
                GarteTraException.ApiException.ApiErrorCode.NOT_FOUND
            )
        )
    }
}
