/*
 * Returns a cold flow that runs the same search steps as SearchMessageInvoker: Loading, a wait for
 * the signed-in user that is only logged, then each repository page sorted with
 * MessageCreatedAtComparator and emitted as Resource.Success with its paging String. Every
 * collection reruns the whole sequence. Any upstream exception goes to SearchMessageErrorHandler2,
 * which ends the flow with a Failure.
 */
package app.usecase.message

import javax.inject.Inject
import ai.gartetra.gartetra.domain.model.aidata.PagingId
import ai.gartetra.gartetra.domain.model.search.Message
import app.repository.CallRepository
import app.repository.UserRepository
import app.repository2.UseCase
import resource.Resource
import logging.AppLog
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class SearchMessageUseCase2 @Inject constructor(
    val messageRepository: CallRepository,
    val userRepository: UserRepository,
) : UseCase(1) {
    suspend operator fun invoke(
        searchText: String,
        pagingId: PagingId?,
    ): Flow<Resource<Pair<List<Message>, String?>>> =
        flow {
            AppLog.tag(tag)
            AppLog.d("SearchMessage start.searchText = $searchText pagingId = $pagingId")
            emit(value = Resource.Loading)
            // first() throws NoSuchElementException if the user flow completes without a value;
            // the catch below then turns that into a Failure.
            val signedInUser = userRepository.getSignedInUser(false).first()
            AppLog.tag(tag)
            AppLog.d("SearchMessage signedInUser = $signedInUser")
            messageRepository.searchMessages(
                searchText,
                pagingId.takeIf { it?.value.isNullOrEmpty().not() },
            ).collect {
                AppLog.tag(tag)
                AppLog.d("SearchMessage collect. it = $it")
                it.first.sortedWith(MessageCreatedAtComparator<Message>()).to(it.second).let { pair ->
                    AppLog.tag(tag)
                    AppLog.d("SearchMessage collect. it = $pair")
                    emit(value = Resource.Success(pair))
                }
            }
        }.catch { exception ->
            SearchMessageErrorHandler2(this@SearchMessageUseCase2)(this, exception)
        }
}
