/*
 * Wraps one repository write, updateAutoPlayFlag, in a cold Flow: each collection calls it once
 * and emits its Unit result, with no error handling.
 */
package app.usecase.message

import javax.inject.Inject
import app.repository.ProfileRepository
import app.repository2.UseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class CommonRepositoryUseCase @Inject constructor(private val commonRepository: ProfileRepository) : UseCase(1) {
    /** 自動再生するかの設定を保存する。 */
    operator fun invoke(isAutoPlay: Boolean): Flow<Unit> = flow { emit(commonRepository.updateAutoPlayFlag(isAutoPlay)) }
}
