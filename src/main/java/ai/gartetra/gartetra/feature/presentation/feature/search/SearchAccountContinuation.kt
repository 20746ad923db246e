/*
 * Applies each state of an account search request to the view model's UI state, and is invoked
 * once for each Resource emitted for one query. The append flag picks the mode: when true, a
 * result replaces the account list and records the query; when false, a result is merged after the
 * current list as a further page. Both modes read and write the view model's shared _uiState, so
 * each copy starts from its current value. Failures also emit an error effect through _effects.
 */
package ai.gartetra.gartetra.feature.presentation.feature.search

import ai.gartetra.gartetra.domain.model.account.SearchResult
import ai.gartetra.gartetra.domain.model.account.SearchedAccount
import ai.gartetra.gartetra.feature.presentation.feature.search.AllSearchResultViewModel.AllSearchEffect
import resource.Resource

class SearchAccountContinuation(private val append: Boolean, private val viewModel: AllSearchResultViewModel, private val query: String) {
    suspend operator fun invoke(value: Resource<SearchResult>) = when (value) {
        is Resource.Loading -> {
            // With append true, the list, paging id and more-flag are reset, so earlier results
            // are not shown while loading.
            if (append) {
                viewModel._uiState.value = viewModel.uiState.value.copy(
                    isAccountsLoading = true,
                    isAccountsLoadingMore = false,
                    hasMoreAccounts = false,
                    accountsPagingId = null,
                    accounts = null
                )
            } else {
                viewModel._uiState.value =
                    viewModel.uiState.value.copy(isAccountsLoadingMore = true)
            }
        }

        is Resource.Success -> {
            val exclusiveList = mutableListOf<SearchedAccount>()
            if (append) {
                exclusiveList.addAll(value.data.accountList)
            } else {
                // Keeps only accounts whose id is not already listed; for example, current ids 1,2
                // and page ids 2,3 give exclusiveList [3], and the list becomes 1,2,3.
                value.data.accountList.forEach {
                    if ((viewModel.uiState.value.accounts
                            ?.any { exist -> exist.account.id.value == it.account.id.value }) != true
                    ) {
                        exclusiveList.add(it)
                    }
                }
            }

            // hasMoreAccounts turns false once a page adds no new account, for example when every
            // returned id is already listed; the paging id is still replaced.
            viewModel._uiState.value = viewModel.uiState.value.copy(
                accountsQuery = if (append) query else viewModel.uiState.value.accountsQuery,
                isAccountsLoading = if (append) false else viewModel.uiState.value.isAccountsLoading,
                isAccountsLoadingMore = if (append) viewModel.uiState.value.isAccountsLoadingMore else false,
                accounts = if (append) {
                    value.data.accountList
                } else {
                    (viewModel.uiState.value.accounts ?: listOf()) + exclusiveList.toList()
                },
                hasMoreAccounts = exclusiveList.isNotEmpty() == true,
                accountsPagingId = value.data.pagingId
            )
            Unit
        }

        is Resource.Failure -> {
            viewModel._uiState.value = viewModel.uiState.value.copy(
                isAccountsLoading = false,
                isAccountsLoadingMore = false,
                hasMoreAccounts = false
            )
            // The error effect is sent only when resolveError returns a message.
            viewModel.resolveError(value.error)?.let { message ->
                viewModel._effects.emit(AllSearchEffect.AllSearchErrorEffect(message))
            }
        }
    }
}
