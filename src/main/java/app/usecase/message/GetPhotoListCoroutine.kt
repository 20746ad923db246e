/*
 * Runs the body of GetPhotoListUseCase: it streams each value from the repository's
 * observeProfileState to the collector as Resource.Success, logging under the use case's tag; the
 * photo passed in is only logged.
 */
package app.usecase.message

import ai.gartetra.gartetra.domain.model.Photo
import resource.Resource
import logging.AppLog
import kotlinx.coroutines.flow.FlowCollector

class GetPhotoListCoroutine(
    private val action: GetPhotoListUseCase,
    private val photo: Photo?,
) {

    suspend operator fun invoke(collector: FlowCollector<Resource<List<Photo>>>) {
        AppLog.writer.setTag(action.tag)
        AppLog.writer.log("GetPhotoList start. lastPhoto = $photo")
        // Suspends for as long as the repository flow keeps emitting, so one call can emit many
        // results.
        action.commonRepository.observeProfileState().collect {
            AppLog.writer.setTag(action.tag)
            AppLog.writer.log("GetPhotoList collect. it = $it")
            collector.emit(Resource.Success(it))
        }
    }
}
