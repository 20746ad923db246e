/*
 * Converts each emitted list of replacement responses into domain Replacement objects and forwards
 * the list downstream, failing on a null list.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.replacement.ResponseGetReplacement
import ai.gartetra.gartetra.data.api.response.replacement.transform
import ai.gartetra.gartetra.domain.model.replacement.Replacement
import exception.AirFriendException
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal class TransformReplacementListCollector<T>(
    val collector: FlowCollector<List<Replacement>>,
    val userId: String,
    val nickname: String,
    val replacementApiClient: ReplacementApiClientImpl,
) : FlowCollector<List<ResponseGetReplacement>?> {

    override suspend fun emit(value: List<ResponseGetReplacement>?) {
        val responseDataList = value
        Timber.tag("##ApiC#Replacement")
        Timber.d("ReplaceApiClient.  fetchReplacementList end. res = $responseDataList")

        // Only null is an error; an empty list passes through and emits an empty result.
        if(responseDataList == null)
            throw AirFriendException.ApiException(AirFriendException.ApiException.ApiErrorCode.NOT_FOUND)

        // Every item is transformed with the same userId, nickname and timeConverter, in response
        // order, so one list in gives one list out.
        val list = responseDataList.map {
            it.transform(userId, nickname, replacementApiClient.timeConverter)
        }
        collector.emit(list)
    }
}
