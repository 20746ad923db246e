/*
 * Holds the body of DeletePhotoUseCase's flow: it logs the photo under the use case's tag and
 * emits the repository's isPhotoValid answer wrapped in Success. Exceptions reach the use case's
 * catch.
 */
package app.usecase.message

import ai.gartetra.gartetra.domain.model.Photo
import resource.Resource
import logging.AppLog
import kotlinx.coroutines.flow.FlowCollector

class DeletePhotoContinuation(private val useCase: DeletePhotoUseCase, private val photo: Photo) :
    suspend (FlowCollector<Resource<Boolean>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Resource<Boolean>>) {
        AppLog.tag(useCase.tag)
        AppLog.log("DeletePhoto start. photo = $photo")
        collector.emit(Resource.Success(useCase.commonRepository.isPhotoValid(photo)))
    }

}
