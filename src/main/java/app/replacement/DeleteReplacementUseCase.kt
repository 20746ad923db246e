package app.replacement

import ai.gartetra.gartetra.domain.model.replacement.Replacement
import app.repository.ReplacementRepository
import app.repository2.UseCase
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import resource.Resource

/**
 * 置き換えを削除する。削除できたらその置き換えを、できなかったら null を流す。
 */
class DeleteReplacementUseCase @Inject constructor(
    private val replacementRepository: ReplacementRepository,
) : UseCase(1) {

    operator fun invoke(replacement: Replacement): Flow<Resource<Replacement?>> = flow {
        // Loading goes out first so the screen can show progress before the request is made.
        emit(Resource.Loading)
        // false from the repository becomes Success(null), not Failure. Only a thrown exception
        // becomes Failure, via catch.
        replacementRepository.deleteReplacement(replacement.replacementId).collect { isDeleted ->
            emit(Resource.Success(if (isDeleted) replacement else null))
        }
    }.catch { emit(Resource.Failure(it.message, it)) }
}
