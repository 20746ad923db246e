/*
 * For each request header emitted upstream, builds a group-creation request and passes the raw
 * Retrofit response downstream. collect wraps the downstream collector together with the group
 * name, the optional image URI and the member list. One createGroup call is then made per header,
 * so a single header sends out one request.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.request.group.RequestGroupCreation
import ai.gartetra.gartetra.data.api.response.group.create.ResponseGroupCreation
import android.net.Uri
import retrofit2.Response
import app.compat.ImageEncoder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CreateGroupFlow (private val responseFlow: Flow<BaseApiClient2.RequestHeader>,
 private val  name:String,
 private val  imageUri: Uri?,
 private val  members: List<String>,
 private val api: GroupApiClientImpl):
    Flow<Response<ResponseGroupCreation>> {

    class CreateGroupCollector(
        private val collector: FlowCollector<Response<ResponseGroupCreation>>,
        private val  name:String,
        private val  imageUri: Uri?,
        private val  members: List<String>,
        private val api: GroupApiClientImpl
    ): FlowCollector<BaseApiClient2.RequestHeader>{
        override suspend fun emit(value: BaseApiClient2.RequestHeader) {
            // Without an image URI the request carries a null image. Otherwise the image is
            // encoded by ImageEncoder using the api's context and the 256.0 argument.
            val encodedImage = imageUri?.let{ImageEncoder.getImageString(api.context, it,256.0)}
            val req = RequestGroupCreation(name,encodedImage,members)
            // The header's token is sent with the request. The response is emitted without
            // checking its status, so downstream code must handle failures.
            val res = api.groupService.createGroup(value.token, req)
            collector.emit(res)
        }

    }

    override suspend fun collect(collector: FlowCollector<Response<ResponseGroupCreation>>) = responseFlow.collect(
        CreateGroupCollector(collector,name,imageUri,members,api))

}
