package ai.gartetra.gartetra.feature.presentation.feature.search

import ai.gartetra.gartetra.domain.model.account.SearchedAccount
import ai.gartetra.gartetra.domain.model.aidata.PagingId
import ai.gartetra.gartetra.domain.model.chat.ChatId
import ai.gartetra.gartetra.domain.model.chat.ChatProfile
import ai.gartetra.gartetra.domain.model.search.Message
import android.app.Application
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.compat.KeyValueStore
import app.privacy.ApiErrorMessages
import app.privacy.BaseViewModel
import app.repository.ChatRepository
import app.repository.UserRepository
import app.search.SearchAccountUseCase
import app.usecase.message.SearchMessageUseCase2
import app.usecase.user.RelationshipUpdater
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import logging.AppLog
import resource.Resource
import javax.inject.Inject

/**
 * 検索結果 (アカウント / メッセージ) 画面の ViewModel。
 * 検索語は遷移時の引数 `keyword` で受け取り、タブごとにページングしながら結果を読む。
 */
@HiltViewModel
class AllSearchResultViewModel @Inject constructor(
    val keyValueStore: KeyValueStore,
    private val searchAccountUseCase: SearchAccountUseCase,
    private val searchMessageUseCase: SearchMessageUseCase2,
    private val followUseCase: RelationshipUpdater,
    private val userRepository: UserRepository,
    val chatRepository: ChatRepository,
    savedStateHandle: SavedStateHandle,
    errorMessageGenerator: ApiErrorMessages,
    application: Application,
) : BaseViewModel(errorMessageGenerator, application), DefaultLifecycleObserver {

    enum class SearchTab { ACCOUNT, MESSAGE }

    data class UiState(
        val query: String = "",
        val searchKeyword: String = "",
        val selectedTab: SearchTab = SearchTab.ACCOUNT,
        val isLoading: Boolean = false,
        // アカウント検索
        val accounts: List<SearchedAccount>? = null,
        val accountsQuery: String? = null,
        val isAccountsLoading: Boolean = false,
        val isAccountsLoadingMore: Boolean = false,
        val hasMoreAccounts: Boolean = false,
        val accountsPagingId: PagingId? = null,
        // メッセージ検索
        val messages: List<Message>? = null,
        val messagesQuery: String? = null,
        val isMessagesLoading: Boolean = false,
        val isMessagesLoadingMore: Boolean = false,
        val hasMoreMessages: Boolean = false,
        val messagesPagingId: PagingId? = null,
        // フォロー解除 / ブロック解除の確認対象
        val selectedAccount: SearchedAccount? = null,
        val blockTarget: SearchedAccount? = null,
        // メッセージから開くチャット
        val chatProfile: ChatProfile? = null,
        val connecting: Boolean = false,
    ) {
        /**
         * True only while the message tab is loading a further page.
         */
        val fetchNext: Boolean get() = isMessagesLoadingMore
    }

    sealed class AllSearchEffect {
        class AllSearchErrorEffect(val message: String) : AllSearchEffect()
    }

    val _uiState: MutableState<UiState> = mutableStateOf(UiState())
    val uiState: State<UiState> = _uiState

    /**
     * No replay and no buffer: with no collector attached, an emitted effect is lost, and with a
     * slow one, emit suspends.
     */
    val _effects = MutableSharedFlow<AllSearchEffect>()
    val effects: SharedFlow<AllSearchEffect> = _effects

    init {
        // A missing argument becomes an empty keyword, and the search still runs.
        val keyword = savedStateHandle.get<String>("keyword").orEmpty()
        AppLog.d("AllSearchResultViewModel. init. keyword = $keyword")
        _uiState.value = uiState.value.copy(query = keyword, searchKeyword = keyword)
        // Only the account tab loads at start. messagesQuery stays null, so the first
        // selectTab(MESSAGE) sees it differ from the keyword and loads then.
        fetchSearchResults(fetchNext = true, tab = SearchTab.ACCOUNT)
    }

    /**
     * A null exception gives a null message.
     */
    fun resolveError(exception: Throwable?): String? = exception?.let { toErrorMessage(it) }

    /** 検索欄の文字列を変える */
    fun search(query: String) {
        // Only stores the text. Nothing is fetched until refresh or selectTab.
        _uiState.value = uiState.value.copy(query = query, searchKeyword = query)
    }

    /** 検索語 [keyword] で表示中のタブを読み直す */
    fun refresh(force: Boolean, keyword: String) {
        // With force false this only records the keyword. A later selectTab then reloads any tab
        // whose results came from a different keyword.
        _uiState.value = uiState.value.copy(searchKeyword = keyword)
        if (force) {
            fetchSearchResults(fetchNext = true, tab = uiState.value.selectedTab)
        }
    }

    /** タブを選ぶ。そのタブの結果が今の検索語のものでなければ読み直す */
    fun selectTab(tab: SearchTab) {
        val state = uiState.value
        if (state.selectedTab != tab) {
            _uiState.value = state.copy(selectedTab = tab)
        }
        // Example: accounts were searched for "cat" and the keyword is now "dog". Selecting
        // ACCOUNT reloads, unless that tab's first load is still running.
        val query = if (tab == SearchTab.ACCOUNT) state.accountsQuery else state.messagesQuery
        val loading = if (tab == SearchTab.ACCOUNT) state.isAccountsLoading else state.isMessagesLoading
        if (query != state.searchKeyword && !loading) {
            fetchSearchResults(fetchNext = true, tab = tab)
        }
    }

    /**
     * 検索結果を読む。[fetchNext] が true なら最初から読み直し、false なら次のページを読む。
     */
    fun fetchSearchResults(fetchNext: Boolean, tab: SearchTab) {
        val state = uiState.value
        // 次のページは今並んでいる結果の検索語で読む (検索欄の文字列が変わっていても)
        val keyword = if (fetchNext) state.searchKeyword else (if (tab == SearchTab.ACCOUNT) state.accountsQuery else state.messagesQuery) ?: state.searchKeyword
        when (tab) {
            SearchTab.ACCOUNT -> {
                // The guard applies only to next-page loads. A reload always runs, even while
                // another load for this tab is in flight.
                if (!fetchNext && (state.isAccountsLoading || state.isAccountsLoadingMore || !state.hasMoreAccounts)) {
                    return
                }
                // A null paging id starts from the first page.
                val pagingId = if (fetchNext) null else state.accountsPagingId
                // The keyword used is handed on with each result, so results are tied to the query
                // that produced them.
                searchAccountUseCase(keyword, pagingId)
                    .onEach { SearchAccountContinuation(fetchNext, this, keyword)(it) }
                    .launchIn(viewModelScope)
            }

            SearchTab.MESSAGE -> {
                if (!fetchNext && (state.isMessagesLoading || state.isMessagesLoadingMore || !state.hasMoreMessages)) {
                    return
                }
                val pagingId = if (fetchNext) null else state.messagesPagingId
                viewModelScope.launch {
                    searchMessageUseCase(keyword, pagingId)
                        .onEach { SearchMessagesContinuation(fetchNext, this@AllSearchResultViewModel, keyword)(it) }
                        .launchIn(viewModelScope)
                }
            }
        }
    }

    /**
     * フォロー中のアカウントの関係を変える。[confirmed] が false でフォロー中なら確認ダイアログを出す。
     */
    fun dismissAccount(account: SearchedAccount, confirmed: Boolean) {
        // Only a followed account needs confirmation. Any other account goes straight to the use
        // case.
        if (account.relationship.isFollowing && !confirmed) {
            _uiState.value = uiState.value.copy(selectedAccount = account)
            return
        }
        // Clearing selectedAccount closes the confirmation dialog before the update starts.
        _uiState.value = uiState.value.copy(selectedAccount = null, isLoading = true)
        followUseCase(account)
            .onEach { UpdateBlockStateContinuation(this)(it) }
            .launchIn(viewModelScope)
    }

    /** ブロックを解除する */
    fun unblockAccount(account: SearchedAccount) {
        _uiState.value = uiState.value.copy(selectedAccount = null, blockTarget = account, isLoading = true)
        // A cold flow: nothing reaches the repository until launchIn collects it below.
        flow<Resource<SearchedAccount>> {
            emit(Resource.Loading)
            userRepository.updateBlock(account.account, account.relationship).collect { updated ->
                if (updated) {
                    // The relationship object is changed in place, so every holder of this
                    // instance sees isBlocking become false.
                    account.relationship.isBlocking = false
                }
                // Success is emitted even when updated is false. isBlocking then keeps its old
                // value.
                emit(Resource.Success(SearchedAccount(account.account, account.relationship)))
            }
        }
            .catch { emit(Resource.Failure(it.message, it)) }
            .onEach { UpdateBlockStateContinuation(this)(it) }
            .launchIn(viewModelScope)
    }

    /** メッセージのチャットを読む */
    fun fetchChat(chatId: ChatId): Flow<Resource<ChatProfile>> =
        flow<Resource<ChatProfile>> {
            emit(Resource.Loading)
            // Each emitted profile becomes a Success. An exception from the repository becomes a
            // Failure through catch.
            chatRepository.getChatProfile(chatId, false).collect { emit(Resource.Success(it)) }
        }.catch { emit(Resource.Failure(it.message, it)) }
}
