/*
 * Returns the repository's observeHasPhoto flow unchanged when invoked, adding no mapping, caching
 * or error handling.
 */
package app.usecase.message

import javax.inject.Inject
import app.repository.ProfileRepository
import app.repository2.UseCase
import kotlinx.coroutines.flow.Flow

class CommonUseCase @Inject constructor(
    private val commonRepository: ProfileRepository,
) : UseCase(1) {
    /** 自動再生するかの設定を流す。 */
    operator fun invoke(): Flow<Boolean> = commonRepository.observeHasPhoto()
}
