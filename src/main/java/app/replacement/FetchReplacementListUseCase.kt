package app.replacement

import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.replacement.Replacement
import app.repository.ReplacementRepository
import app.repository2.UseCase
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import resource.Resource

/**
 * ユーザーが AI に登録した置き換えの一覧を、criteriaDate より前に作られたものから取得する。
 */
class FetchReplacementListUseCase @Inject constructor(
    private val replacementRepository: ReplacementRepository,
) : UseCase(1) {

    /**
     * Emits Loading, then one Success for each list the repository emits. Any exception becomes a
     * single Failure and ends the flow.
     */
    fun fetchReplacementList(
        aiId: AccountId,
        userId: AccountId,
        criteriaDate: Date,
    ): Flow<Resource<List<Replacement>>> = flow {
        emit(Resource.Loading)
        // userId is passed as its raw value. Date(0), the epoch, is the fourth argument after
        // criteriaDate.
        replacementRepository.getReplacements(aiId, userId.value, criteriaDate, Date(0)).collect {
            emit(Resource.Success(it))
        }
    }.catch { emit(Resource.Failure(it.message, it)) }
}
