/*
 * Maps each response body from upstream to a PointHistory and emits it downstream.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.point.ResponseGetPoint
import ai.gartetra.gartetra.domain.model.pointHistory.PointHistory
import exception.AirFriendException
import kotlinx.coroutines.flow.FlowCollector

internal class PointHistoryCollector(
    private val collector: FlowCollector<PointHistory>
) : FlowCollector<ResponseGetPoint?> {

     override suspend fun emit(value: ResponseGetPoint?) {
        // A null body, or a null transform result, throws NOT_FOUND instead, which ends the
        // collection.
        val pointHistory = value?.transform()
            ?: throw AirFriendException.ApiException(AirFriendException.ApiException.ApiErrorCode.NOT_FOUND)
        collector.emit(pointHistory)
    }
}
