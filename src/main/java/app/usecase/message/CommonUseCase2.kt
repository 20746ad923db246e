/*
 * Declares a use case whose invoke hands GetPhotoListCoroutine and GetPhotoListErrorHandler, both
 * bound to this instance, to safeFlow; commonRepository stays public so the coroutine can read it.
 */
package app.usecase.message

import javax.inject.Inject
import ai.gartetra.gartetra.domain.model.Photo
import app.repository.ProfileRepository
import app.repository2.UseCase
import kotlinx.coroutines.flow.Flow
import resource.Resource

class GetPhotoListUseCase @Inject constructor(
        val commonRepository: ProfileRepository):UseCase(1) {

    /** photo テーブルの写真 (新しい順)。[lastPhoto] はログに残すだけ。 */
    operator fun invoke(lastPhoto: Photo?): Flow<Resource<List<Photo>>> =
        safeFlow(GetPhotoListCoroutine(this, lastPhoto)::invoke, GetPhotoListErrorHandler(this)::invoke)
}
