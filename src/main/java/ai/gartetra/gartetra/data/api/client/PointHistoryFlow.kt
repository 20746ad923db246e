/*
 * Cold flow that adapts nullable point bodies into PointHistory values by collecting its upstream
 * through PointHistoryCollector, so a null body fails the collection.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.point.ResponseGetPoint
import ai.gartetra.gartetra.domain.model.pointHistory.PointHistory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PointHistoryFlow(
    private val upstream: Flow<ResponseGetPoint?>
) : Flow<PointHistory> {

     override suspend fun collect(collector: FlowCollector<PointHistory>) {
        upstream.collect(PointHistoryCollector(collector))
    }
}
