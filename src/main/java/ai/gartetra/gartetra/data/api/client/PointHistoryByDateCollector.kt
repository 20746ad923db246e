/*
 * For each auth header from upstream, formats the target date with the given pattern, calls the
 * points endpoint and emits the raw Retrofit response. PointHistoryByDateFlow creates it on every
 * collection.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.point.ResponseGetPoint
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response
import java.text.SimpleDateFormat
import java.util.Date

internal class PointHistoryByDateCollector(
    private val collector: FlowCollector<Response<ResponseGetPoint>>,
    private val client: PointApiClientImpl,
    private val format: SimpleDateFormat,
    private val date: Date
) : FlowCollector<BaseApiClient2.RequestHeader> {

    override suspend fun emit(value: BaseApiClient2.RequestHeader) {
        val api = client.api
        val header = value.authorization
        val dateStr = format.format(date)
        collector.emit(api.fetchPoints(header, dateStr))
    }
}
