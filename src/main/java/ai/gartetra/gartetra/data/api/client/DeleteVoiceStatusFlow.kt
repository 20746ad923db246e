/*
 * Reduces each nullable delete-voice response to a Boolean success flag, logging the response
 * before checking it.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.user.voice.ResponseDeleteVoice
import exception.AirFriendException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

/** Maps each delete-voice response to whether the server answered with status "OK". */
internal class DeleteVoiceStatusFlow(
    private val upstream: Flow<ResponseDeleteVoice?>,
    private val client: UserApiClientImpl,
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect { voice ->
            Timber.tag("##ApiC#User")
            Timber.d("UserApiClient.delete Voice end. res = $voice")
            // A missing response aborts collection with a NOT_FOUND ApiException rather than
            // emitting false.
            if (voice == null) {
                throw AirFriendException.ApiException(AirFriendException.ApiException.ApiErrorCode.NOT_FOUND)
            }
            // The comparison is exact and case-sensitive, so any status other than "OK" emits
            // false.
            collector.emit(voice.status == "OK")
        }
    }
}
