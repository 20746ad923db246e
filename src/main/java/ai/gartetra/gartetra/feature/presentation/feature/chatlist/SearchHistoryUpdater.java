/*
 * Reacts to one Resource emission at a time by rewriting ChatListViewModel's UI state from the
 * latest snapshot of uiStateFlow. For each emission, create stores the Resource in L$0 on a fresh
 * instance, and invokeSuspend then branches on the Resource subtype and writes a copied UiState
 * back to uiState. During Loading the copy carries the query captured at construction. On Success
 * it carries the SearchHistory data, and on Failure it passes only default arguments.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chatlist;

import ai.gartetra.gartetra.domain.model.search.SearchHistory;
import ai.gartetra.gartetra.domain.model.search.SearchQuery;
import logging.AppLog;
import kotlin.ResultKt;
import kotlin.Unit;
import resource.Resource;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Updates the chat list state from each search history result.
 */
@DebugMetadata(c = "ai.gartetra.gartetra.feature.presentation.feature.chatlist.ChatListViewModel$clearSearchQuery$1$1", f = "ChatListViewModel.kt", l = {}, m = "invokeSuspend")
public final class SearchHistoryUpdater extends SuspendLambda implements Function2 {
    // The view model whose uiState is read and written; writes here replace the value any observer
    // of that view model sees.
    public final ChatListViewModel $this_run;
    // Holds the emitted Resource between create and invokeSuspend; only create sets it.
    public Object L$0;
    public final SearchQuery $query;

    public SearchHistoryUpdater(ChatListViewModel chatListViewModel, SearchQuery searchQuery, Continuation<? super SearchHistoryUpdater> continuation) {
        super(2, (Continuation) continuation);
        this.$this_run = chatListViewModel;
        this.$query = searchQuery;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // A new instance for each emission keeps each Resource in its own L$0, so one emission
        // cannot overwrite another's value.
        SearchHistoryUpdater searchHistoryUpdater = new SearchHistoryUpdater(this.$this_run, this.$query, (Continuation) continuation);
        searchHistoryUpdater.L$0 = obj;
        return (Continuation<Unit>) (Continuation) searchHistoryUpdater;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The cast throws ClassCastException if the emission is not a Resource; otherwise the
        // fresh instance runs its body once with Unit as the resume value.
        return ((SearchHistoryUpdater) (Object) create((Resource) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resume value carries a failure, before any state is touched.
        ResultKt.throwOnFailure(obj);
        Resource resource = (Resource) this.L$0;
        // A Resource that is none of the three checked subtypes leaves the state unchanged, and
        // Unit is still returned.
        if (resource instanceof Resource.Loading) {
            // Loading passes the stored query into the copy, so the state holds the query before
            // any result arrives.
            this.$this_run.uiState.setValue(ChatListViewModel.UiState.copy$default((ChatListViewModel.UiState) this.$this_run.uiStateFlow.getValue(), false, null, null, false, false, false, null, null, false, false, this.$query, null, false, null, 61439));
        } else if (resource instanceof Resource.Success) {
            AppLog.logger.log("searchHistory result. future = " + resource);
            // Success casts its data to SearchHistory and passes it into a different argument slot
            // of the copy than the query.
            this.$this_run.uiState.setValue(ChatListViewModel.UiState.copy$default((ChatListViewModel.UiState) this.$this_run.uiStateFlow.getValue(), false, null, null, false, false, false, null, (SearchHistory) ((Resource.Success) resource).data, false, false, null, null, false, null, 61311));
        } else if (resource instanceof Resource.Failure) {
            this.$this_run.uiState.setValue(ChatListViewModel.UiState.copy$default((ChatListViewModel.UiState) this.$this_run.uiStateFlow.getValue(), false, null, null, false, false, false, null, null, false, false, null, null, false, null, 61439));
        }
        return Unit.INSTANCE;
    }
}
