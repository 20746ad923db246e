/*
 * Maps hashtag-update response bodies to success flags: each element is logged, a null one aborts
 * collection with NOT_FOUND, and any other yields whether its status is "OK".
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.ai.hashtag.ResponseHash
import exception.AirFriendException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import logging.AppLog

// Emits whether the hashtag change was accepted
class HashtagControlResultFlow(
    val upstream: Flow<ResponseHash?>,
    val client: AiApiClientImpl
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(Collector(collector, client))
    }

    class Collector(
        val downstream: FlowCollector<Boolean>,
        val client: AiApiClientImpl
    ) : FlowCollector<ResponseHash?> {

        override suspend fun emit(value: ResponseHash?) {
            AppLog.tag("##ApiC#Ai")
            AppLog.log("AiApiClient.controlHashtag end. res = $value")
            if (value == null) {
                throw AirFriendException.ApiException(AirFriendException.ApiException.ApiErrorCode.NOT_FOUND)
            }
            // The match is exact, so any other status emits false instead of throwing, leaving the
            // caller to tell a rejection from a missing body.
            downstream.emit(value.status == "OK")
        }
    }
}
