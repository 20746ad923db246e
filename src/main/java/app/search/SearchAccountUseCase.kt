/*
 * Turns an account search in the repository into a flow of Resource states. It emits Loading
 * first, then one Success for each result the repository emits. If the repository or the logging
 * throws, the catch operator emits a Failure and then records the exception with Crashlytics. The
 * collector gets the Failure in place of an exception and the flow completes.
 */
package app.search

import javax.inject.Inject
import ai.gartetra.gartetra.domain.model.account.SearchResult
import ai.gartetra.gartetra.domain.model.aidata.PagingId
import app.repository.AccountNameRepository
import app.repository2.UseCase
import resource.Resource
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class SearchAccountUseCase @Inject constructor(
    private val accountRepository: AccountNameRepository
) : UseCase() {

    operator fun invoke(
        searchText: String, pagingId: PagingId?
    ): Flow<Resource<SearchResult>> = flow<Resource<SearchResult>> {
        setTag(tag)
        log("ExecuteAccountSearch start. searchText = $searchText pagingId = $pagingId")

        // Loading is emitted before the repository is called, so collectors see it even if
        // searchAccounts fails at once.
        emit(Resource.Loading)
        // An empty paging id is sent as no paging id
        val pagingIdToUse = pagingId?.takeIf { !it.value.isNullOrEmpty() }
        accountRepository.searchAccounts(searchText, pagingIdToUse?.value).collect {
            setTag(tag)
            log("ExecuteAccountSearch collect. it = $it")
            emit(Resource.Success(it))
        }
    }
        .catch { exception ->
            log(
                logger.tag(tag).let {
                    "ExecuteAccountSearch error. exception = " + exception
                }
            )
            emit(Resource.Failure(exception.message, exception))
            // The exception is recorded after emit returns, so the collector has already handled
            // Failure by then.
            FirebaseCrashlytics.getInstance().recordException(exception)
        }

}
