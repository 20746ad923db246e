/*
 * Builds a cold Flow per call whose body is DeletePhotoContinuation, with DeletePhotoErrorHandler
 * turning any thrown exception into a Failure.
 */
package app.usecase.message

import javax.inject.Inject
import ai.gartetra.gartetra.domain.model.Photo
import resource.Resource
import app.repository.ProfileRepository
import app.repository2.UseCase
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class DeletePhotoUseCase @Inject constructor(val commonRepository: ProfileRepository) : UseCase(1) {
    operator fun invoke(
        photo: Photo
    ) = flow<Resource<Boolean>> {
        // Inside the flow builder, plain this is the FlowCollector, so the use case must be named
        // with the qualified this.
        DeletePhotoContinuation(useCase = this@DeletePhotoUseCase, photo = photo).invoke(this)
    }.catch(DeletePhotoErrorHandler(this))
}
