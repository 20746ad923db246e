/*
 * Stores each emitted ChatTheme in the chat view model's UI state. invoke casts the first argument
 * to ChatTheme and calls create, which keeps it in a new instance. invokeSuspend reads it back,
 * copies uiState with the theme in its object slot after the first group of booleans, and sets the
 * copy on mutableUiState. It never suspends, so the update runs once per emission and returns
 * Unit.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chat;

import ai.gartetra.gartetra.domain.model.ChatTheme;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;

@DebugMetadata(c = "ai.gartetra.gartetra.feature.presentation.feature.chat.ChatViewModel$21", f = "ChatViewModel.kt", l = {}, m = "invokeSuspend")
public final class ChatThemeCollector extends SuspendLambda implements Function2 {
    // Kept as an Object by create and cast to ChatTheme in invokeSuspend.
    public Object value;
    public final ChatViewModel viewModel;

    // The super arity of 2 matches Function2, and the view model is shared with every new
    // instance.
    public ChatThemeCollector(ChatViewModel chatViewModel, Continuation<? super ChatThemeCollector> continuation) {
        super(2, (Continuation)continuation);
        this.viewModel = chatViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object newTheme, Continuation<?> continuation) {
        // One instance per call, so themes from separate calls never overwrite one another.
        ChatThemeCollector chatThemeCollector = new ChatThemeCollector(this.viewModel, (Continuation)continuation);
        chatThemeCollector.value = newTheme;
        return (Continuation<Unit>)(Continuation)chatThemeCollector;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // A non-ChatTheme argument throws here before the state is read.
        return ((ChatThemeCollector)(Object)this.create((ChatTheme)p1, (Continuation<?>)p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume result is rethrown; invoke passes Unit, which is ignored.
        ResultKt.throwOnFailure(obj);
        ChatTheme newTheme = (ChatTheme)this.value;
        MutableStateFlow mutableUiState = viewModel.mutableUiState;
        // The current state comes from uiState, and the new one goes to mutableUiState.
        StateFlow uiState = viewModel.uiState;
        // Copies the current state; cleared mask bits mark the fields replaced by the passed values
        mutableUiState.setValue(ChatViewModel.ChatUiState.copy$default((ChatViewModel.ChatUiState)uiState.getValue(), null, null, null, null, null, null, null, false, false, false, false, false, false, newTheme, false, false, false, false, false, null, false, null, null, false, null, null, null, false, false, null, false, false, null, null, null, false, null, 0, false, false, null, null, false, false, null, false, false, false, false, -16385, 1048575));
        // newTheme fills the object slot that the other collectors leave null.
        return Unit.INSTANCE;
    }
}
