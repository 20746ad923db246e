/*
 * Turns each upstream request header into one group update call. The inner collector builds a
 * RequestGroupUpdate from the fixed name and the optional image URI, then sends it with that
 * header's authorization and the group id. It emits the raw Retrofit response without checking it.
 * The image is encoded again for every header rather than once per flow.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.request.group.RequestGroupUpdate
import ai.gartetra.gartetra.data.api.response.group.ResponseGroupUpdate
import android.net.Uri
import retrofit2.Response
import app.compat.ImageEncoder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Sends a group update for every request header emitted upstream; the image, if any, is encoded first. */
class UpdateFlow(
    private val upstream: Flow<BaseApiClient2.RequestHeader>,
    private val name: String,
    private val uri: Uri?,
    private val client: GroupApiClientImpl,
    private val groupId: String
) : Flow<Response<ResponseGroupUpdate>> {
    override suspend fun collect(collector: FlowCollector<Response<ResponseGroupUpdate>>) {
        upstream.collect(UpdateCollector(collector))
    }

    private inner class UpdateCollector(
        private val collector: FlowCollector<Response<ResponseGroupUpdate>>
    ) : FlowCollector<BaseApiClient2.RequestHeader> {
        override suspend fun emit(value: BaseApiClient2.RequestHeader) {
            val request = RequestGroupUpdate(
                name = name,
                image = if (uri != null) ImageEncoder.getImageString(client.context, uri, 256.0) else null
            )

            collector.emit(client.groupService.updateGroup(value.authorization, groupId, request))
        }
    }
}
