/*
 * Applies each state of a message search request to the view model's UI state, in the same two
 * modes as the account search: append true replaces the message list and records the query, and
 * append false merges a further page. Unlike the account list, merged messages are placed before
 * those already shown. The paging cursor arrives as a nullable string in the pair's second element
 * and is wrapped in PagingId, or left null.
 */
package ai.gartetra.gartetra.feature.presentation.feature.search

import ai.gartetra.gartetra.domain.model.aidata.PagingId
import ai.gartetra.gartetra.domain.model.search.Message
import ai.gartetra.gartetra.feature.presentation.feature.search.AllSearchResultViewModel.AllSearchEffect
import logging.AppLog
import resource.Resource

class SearchMessagesContinuation(private val append: Boolean, private val viewModel: AllSearchResultViewModel, private val query: String) {
    suspend operator fun invoke(value: Resource<Pair<List<Message>, String?>>) = when (value) {
        is Resource.Loading -> {
            // A replacing search clears the messages and paging id up front, while a further page
            // only raises the load-more flag.
            if (append) {
                viewModel._uiState.value = viewModel.uiState.value.copy(
                    isMessagesLoading = true,
                    isMessagesLoadingMore = false,
                    hasMoreMessages = false,
                    messagesPagingId = null,
                    messages = null
                )
            } else {
                viewModel._uiState.value = viewModel.uiState.value.copy(
                    isMessagesLoadingMore = true
                )
            }
        }

        is Resource.Success -> {
            val exclusiveList = mutableListOf<Message>()
            if (append) {
                exclusiveList.addAll(value.data.first)
            } else {
                // Drops messages whose id is already present; with current a,b and page b,c,
                // exclusiveList is [c] and the result is c,a,b.
                value.data.first.forEach {
                    if (viewModel.uiState.value.messages?.any { exist -> exist.id.value == it.id.value } != true) {
                        exclusiveList.add(it)
                    }
                }
            }
            AppLog.log("#M#searchMessages. success. firstSize = ${value.data.first.size} exclusiveSize = ${exclusiveList.size} pagingId = ${value.data.second}")
            // hasMoreMessages is true only if this page contributed at least one new message, and
            // a null second element leaves messagesPagingId null.
            viewModel._uiState.value = viewModel.uiState.value.copy(
                isMessagesLoading = if (append) false else viewModel.uiState.value.isMessagesLoading,
                isMessagesLoadingMore = if (append) viewModel.uiState.value.isMessagesLoadingMore else false,
                messages = if (append) {
                    value.data.first
                } else {
                    exclusiveList.toList() + (viewModel.uiState.value.messages ?: listOf())
                },
                messagesQuery = if (append) query else viewModel.uiState.value.messagesQuery,
                hasMoreMessages = exclusiveList.isNotEmpty() == true,
                messagesPagingId = value.data.second?.let { PagingId(it) }
            )
            Unit
        }

        is Resource.Failure -> {
            viewModel._uiState.value = viewModel.uiState.value.copy(
                isMessagesLoading = false,
                isMessagesLoadingMore = false,
                hasMoreMessages = false
            )
            // Loading flags are cleared first, and an error effect is emitted only for a non-null
            // resolved message.
            viewModel.resolveError(value.error)?.let { message ->
                viewModel._effects.emit(AllSearchEffect.AllSearchErrorEffect(message))
            }
        }
    }
}
