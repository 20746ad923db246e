/*
 * Pages through one account's AI data matching the search text, in the same Loading, Success,
 * Failure pattern as the account search. Each list and PagingId pair that the repository emits
 * becomes one Success. Unlike the account search, the paging id goes to the repository as given,
 * so a null or empty id is not normalised here.
 */
package app.search

import javax.inject.Inject
import ai.gartetra.gartetra.domain.model.ai.AIData
import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.aidata.PagingId
import app.repository.AiDataInteractionRepository
import app.repository2.UseCase
import resource.Resource
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class SearchDataUseCase @Inject constructor(
    private val dataRepository: AiDataInteractionRepository
) : UseCase() {

    operator fun invoke(
        accountId: AccountId, searchText: String, pagingId: PagingId?
    ): Flow<Resource<Pair<List<AIData>, PagingId>>> = flow<Resource<Pair<List<AIData>, PagingId>>> {
        setTag(tag)
        log("SearchDataUseCase start. accountId = $accountId searchText = $searchText pagingId = $pagingId" )

        emit(Resource.Loading)
        dataRepository.getAiDataPage(accountId, searchText, pagingId).collect {
            setTag(tag)
            log("SearchDataUseCase collect. it = $it" )
            emit(Resource.Success(it))
        }
    }
        .catch { exception ->
            log(
                logger.tag(tag).let {
                    "SearchDataUseCase error. exception = " + exception
                }
            )
            // exception.message may be null, but the Failure still carries the exception itself
            // for callers that need details.
            emit(Resource.Failure(exception.message, exception))
            FirebaseCrashlytics.getInstance().recordException(exception)
        }
}
