package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.replacement.ResponseDeleteReplacement
import exception.AppException
import kotlinx.coroutines.flow.FlowCollector

internal class DeleteReplacementCollector<T>(
    val collector: FlowCollector<Boolean>,
    val replacementApiClient: ReplacementApiClientImpl,
) : FlowCollector<ResponseDeleteReplacement?> {

    override suspend fun emit(value: ResponseDeleteReplacement?) {
        val res = value
        dp.a_2.a.i("##ApiC#Replacement")
        dp.a_2.a.a("ReplaceApiClient.  deleteReplacement end. res = $res")

        if(res == null)
            throw AppException.ApiException(AppException.ApiException.ApiErrorCode.NOT_FOUND)

        val success = (res.status == replacementApiClient.SUCCESS_STATUS)
        collector.emit(success)
    }
}
