/*
 * Runs paged message searches for one chat and exposes the results, a more-pages flag and a
 * loading flag as Compose state. runSearch sanitizes the text and, when allowed, launches a
 * coroutine on the IO dispatcher that collects the use case's flow. The first page replaces the
 * list, later pages are merged in, and the returned token decides whether another page can be
 * requested. startTimer must run first, because it records the chat id without which runSearch
 * does nothing; it also starts a one-second poll that calls runSearch again. The caller's thread,
 * the timer thread and the coroutine all read and write the same fields.
 */
package app.media

import ai.gartetra.gartetra.domain.model.aidata.PagingId
import ai.gartetra.gartetra.domain.model.chat.ChatId
import ai.gartetra.gartetra.domain.model.chat.MessageModel
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import resource.Resource
import logging.AppLog
import app.privacy.SettingsHelpers
import app.usecase.message.SearchMessageUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import javax.inject.Inject
import java.util.Timer
import java.util.TimerTask

class MessageSearcher @Inject constructor(
    private val searchMessageUseCase: SearchMessageUseCase
) {
    private val messagesState = mutableStateOf<List<MessageModel>?>(null)
    private val hasMoreState = mutableStateOf(false)
    private val loadingState = mutableStateOf(false)

    val messages: State<List<MessageModel>?> = messagesState
    val hasMore: State<Boolean> = hasMoreState
    val isLoading: State<Boolean> = loadingState

    private var searchJob: Job? = null

    /**
     * Token for the next page. Null means the next request starts from the first page, and an
     * unforced runSearch returns at once while it is null.
     */
    private var pagingId: PagingId? =
        null

    private var pollTimer: Timer? =
        null
    /**
     * Set only by startTimer, and only when no timer is already running.
     */
    private var chatId: ChatId? = null
    /**
     * Latest sanitized text handed to a search; the timer compares it with searchedText.
     */
    private var searchText: String = ""
    /**
     * Text whose results are currently shown. A different text starts a fresh first-page search.
     */
    private var searchedText: String = ""

    fun runSearch(
        searchText: String,
        force: Boolean
    ) {

        AppLog.info("runSearch. searchText = $searchText force = $force searchedText = $searchedText")

        // A forced call always proceeds, while an unforced one, such as a call from the timer,
        // proceeds only when a next-page token exists.
        if (force || pagingId != null) {
            val searchTextClear = SettingsHelpers.sanitizeInput(searchText)
            if (searchTextClear.isEmpty()) {
                return
            }

            AppLog.info("executeSearch. isLoading = ${isLoading.value} forceSearch = $force canFetchNext = ${hasMore.value} chatId = $chatId  searchText = $searchTextClear   job = $searchJob ")

            // Without a chat id nothing is searched. With one, a search goes ahead only when more
            // pages are expected or the text has changed.
            chatId?.let { chatIdLocal ->
                if (searchTextClear.isEmpty()) {
                    messagesState.value = null
                } else if (hasMore.value ||
                    searchTextClear != searchedText
                ) {
                    // While a search is loading, the call is dropped rather than queued.
                    if (!isLoading.value) {

                        val searchJobLocal = searchJob

                        if (searchJobLocal != null && searchJobLocal.isActive &&
                            searchJobLocal.isCancelled == false
                        ) {
                            // Cancels any earlier job that is still active, so only this search
                            // keeps collecting.
                            searchJobLocal.cancel(null)
                        }

                        this.searchText = searchTextClear

                        searchJob = CoroutineScope(Dispatchers.IO).launch {

                            // A new query starts paging from the beginning
                            if (searchTextClear != searchedText) {
                                searchedText = searchTextClear
                                pagingId = null
                            }

                            loadingState.value = true

                            // Passes the current token, which is null for a first page.
                            val future = searchMessageUseCase(
                                chatIdLocal,
                                searchTextClear,
                                pagingId
                            )

                            // Loading emissions are ignored; loadingState is cleared on both
                            // success and failure.
                            future
                                .collect { searchResultLocal ->
                                    AppLog.info("executeSearch. future = $searchResultLocal")
                                    when (searchResultLocal) {
                                        is Resource.Loading -> {
                                        }

                                        is Resource.Success -> {
                                            // data pairs the page's messages with an optional raw
                                            // token for the next page.
                                            val searchResultLocal = searchResultLocal.data

                                            // A non-null token means this response is a follow-up
                                            // page.
                                            if (pagingId != null) {
                                                // Next page: drop messages that are already listed
                                                val chexclusiveList = searchResultLocal.first.filter {
                                                    if (messagesState.value
                                                            ?.any { post -> it.id == post.id } == true) {
                                                        false
                                                    } else {
                                                        true
                                                    }
                                                }

                                                // New messages go in front of the existing list.
                                                // Example: the list shows [A, B] and the page
                                                // returns [B, C]; B is filtered out, the list
                                                // becomes [C, A, B], and hasMore stays true because
                                                // one message was new.
                                                val newStateList = messagesState.value?.let {
                                                    chexclusiveList.toList() + it
                                                } ?: chexclusiveList

                                                AppLog.info("executeSearch. searchResult.value.size = ${messagesState.value?.size} chexclusiveList = ${chexclusiveList.size} newList.size = ${newStateList.size} pagingId = $pagingId")
                                                // A page made up only of messages already listed
                                                // ends the paging.
                                                hasMoreState.value = chexclusiveList.isNotEmpty()

                                                messagesState.value = newStateList
                                            } else {
                                                // A first page replaces the list outright, and an
                                                // empty result sets hasMore to false.
                                                hasMoreState.value = searchResultLocal.first.isNotEmpty()
                                                messagesState.value = searchResultLocal.first
                                            }

                                            // A missing token sets pagingId to null, which stops
                                            // further unforced calls.
                                            pagingId = searchResultLocal.second?.let { PagingId(it) }

                                            loadingState.value = false
                                        }

                                        is Resource.Failure -> {
                                            loadingState.value = false
                                        }
                                    }
                                }
                        }
                    }
                }
            }
        }
    }

    fun startTimer(chatId: ChatId) {
        // Only one timer is created. Further calls are ignored, along with their chat id, until
        // stopTimer clears it.
        if (pollTimer == null) {
            val timerLocal = Timer()
            pollTimer = timerLocal
            // Fires immediately and then every 1000 ms on the Timer's own background thread.
            timerLocal.scheduleAtFixedRate(
                object : TimerTask() {
                    override fun run() {
                        AppLog.info("timerSchedule called. searchText = $searchText searchedText = $searchedText isLoading = ${isLoading.value} job = $searchJob")

                        if (searchText.isEmpty()) {
                            return
                        }

                        // There is nothing to do once the shown results match the latest text.
                        if (searchText == searchedText) {
                            return
                        }

                        runSearch(searchText, false)
                    }
                },
                0L,
                1000L
            )

            this.chatId = chatId
        }
    }

    fun stopTimer(onClear: Boolean) {
        AppLog.info("stopTimer. onClear = $onClear")

        // Cancelling stops future timer runs but does not cancel a search job that has already
        // launched.
        pollTimer?.cancel()
        pollTimer = null
    }
}
