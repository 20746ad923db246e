/*
 * For each request header from upstream, calls the replacements endpoint and passes the raw
 * Retrofit Response downstream unchanged. The call uses the header's authorization, the type and
 * source filters, and an optional date range.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.replacement.ResponseGetReplacement
import retrofit2.Response
import kotlinx.coroutines.flow.FlowCollector
import java.util.Date

internal class FetchReplacementListCollector<T>(
    val collector: FlowCollector<Response<List<ResponseGetReplacement>>>,
    val replacementApiClient: ReplacementApiClientImpl,

    val typeFilter: String,
    val sourceFilter: String,
    val fromDate: Date?,
    val toDate: Date?,
) : FlowCollector<BaseApiClient2.RequestHeader> {

    override suspend fun emit(value: BaseApiClient2.RequestHeader) {
        val authorization = value.authorization
        // A null date is sent as a null query value; a non-null date is formatted by the client's
        // timeConverter.
        val fromDateString = fromDate?.let { d -> with(replacementApiClient.timeConverter) {
            format(d)}
        }
        val toDateString = toDate?.let { d -> with(replacementApiClient.timeConverter) {
            format(d)}
        }

        // One request is made per emitted header. Because the result is a Response, HTTP error
        // statuses arrive inside it rather than as exceptions.
        val res = replacementApiClient.api.getReplacements(authorization,
            typeFilter, sourceFilter, fromDateString, toDateString)
        collector.emit(res)
    }
}
