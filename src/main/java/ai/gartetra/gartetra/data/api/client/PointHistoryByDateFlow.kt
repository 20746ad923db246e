/*
 * Cold flow of point responses for one date. Collecting it collects the header flow through a
 * PointHistoryByDateCollector, so a request is sent only while collecting, and once per header.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.point.ResponseGetPoint
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response
import java.text.SimpleDateFormat
import java.util.Date

internal class PointHistoryByDateFlow(
    private val upstream: Flow<BaseApiClient2.RequestHeader>,
    private val client: PointApiClientImpl,
    private val format: SimpleDateFormat,
    private val date: Date
) : Flow<Response<ResponseGetPoint>> {

     override suspend fun collect(collector: FlowCollector<Response<ResponseGetPoint>>) {
        upstream.collect(PointHistoryByDateCollector(collector, client, format, date))
    }
}
