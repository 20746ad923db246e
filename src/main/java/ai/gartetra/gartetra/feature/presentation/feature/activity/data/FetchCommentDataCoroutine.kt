/*
 * Applies one result of a comment-list fetch to a CommentListViewModel's state flow, in a mode
 * chosen at construction. With isForce set, the result replaces the list as a refresh; otherwise
 * the new page is merged into the existing list. Loading sets the matching refreshing or
 * loading-more flag. Success clears both flags and sets canFetchNext, while failure clears them,
 * stops paging and may emit a NotFoundError event.
 */
package ai.gartetra.gartetra.feature.presentation.feature.activity.data

import ai.gartetra.gartetra.domain.model.comment.AIDataComment
import app.privacy.BaseViewModel
import resource.Resource

class FetchCommentDataCoroutine(
    val model: CommentListViewModel,
    private val isForce: Boolean
) :
    suspend (Resource<List<AIDataComment>>) -> Unit {
    override suspend fun invoke(result: Resource<List<AIDataComment>>) {
        when (result) {
            is Resource.Loading -> {
                // Exactly one flag becomes true: isForce true gives isListRefreshing, and false
                // gives isLoadingMore.
                model.uiStateFlow.value = model.uiState.value.copy(
                    isListRefreshing = this.isForce, isLoadingMore = !this.isForce
                )
            }

            is Resource.Success -> {
                if (this.isForce) {
                    // A refresh replaces the whole list. An empty result sets canFetchNext to
                    // false, so paging stops when the first page is empty.
                    model.uiStateFlow.value = model.uiState.value.copy(
                        aiCommentDataList = result.data,
                        isListRefreshing = false,
                        isLoadingMore = false,
                        canFetchNext = result.data.isNotEmpty()
                    )
                } else {
                    // Merge the new page into the current list
                    val (alPostDataList, canFetch) = BaseViewModel.mergeModels(
                        model = model,
                        oldList = model.uiState.value.aiCommentDataList,
                        newList = result.data,
                    )

                    // mergeModels returns the merged list and whether another page may be fetched,
                    // and both are stored here.
                    model.uiStateFlow.value = model.uiState.value.copy(
                        aiCommentDataList = alPostDataList,
                        isListRefreshing = false,
                        isLoadingMore = false,
                        canFetchNext = canFetch
                    )
                }
            }

            is Resource.Failure -> {
                // canFetchNext becomes false after any failure, so no further page is requested
                // until a later success sets it again.
                model.uiStateFlow.value = model.uiState.value.copy(
                    isListRefreshing = false,
                    isLoadingMore = false,
                    canFetchNext = false
                )

                // An event is emitted only when toErrorMessage yields a message, and any such
                // failure is reported as NotFoundError.
                if (model.toErrorMessage(exception = result.exception) != null) {
                    model.eventFlow.emit(CommentListViewModel.ViewModelError.NotFoundError())
                }
            }
        }
    }
}
