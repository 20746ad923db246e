/*
 * Applies the result of changing an account's block state to the search UI state. A success swaps
 * the updated SearchedAccount into the account list, and both success and failure end the loading
 * state. Loading emissions leave the state unchanged.
 */
package ai.gartetra.gartetra.feature.presentation.feature.search

import ai.gartetra.gartetra.domain.model.account.SearchedAccount
import ai.gartetra.gartetra.feature.presentation.feature.search.AllSearchResultViewModel.AllSearchEffect
import resource.Resource

class UpdateBlockStateContinuation(private val viewModel: AllSearchResultViewModel) {
    suspend operator fun invoke(value: Resource<SearchedAccount>) = when (value) {
        is Resource.Loading -> {}

        is Resource.Success -> {
            val newSearchedAccount = value.data
            val accounts =
                viewModel.uiState.value.accounts?.toMutableList()?.map {
                    if (it.account.id.value == newSearchedAccount.account.id.value) {
                        newSearchedAccount
                    } else {
                        it
                    }
                }?.toList()
            viewModel._uiState.value = viewModel.uiState.value.copy(
                accounts = accounts,
                isLoading = false,
                blockTarget = null
            )
        }

        is Resource.Failure -> {
            // A failure clears isLoading but leaves blockTarget and the list as they were,
            // reporting through _effects only when resolveError gives a message.
            viewModel._uiState.value = viewModel.uiState.value.copy(
                isLoading = false
            )
            viewModel.resolveError(value.error)?.let { message ->
                viewModel._effects.emit(AllSearchEffect.AllSearchErrorEffect(message))
            }
        }
    }
}
