/*
 * Puts each emitted boolean into the chat view model's UI state, in the data slot four places from
 * the end. invoke unboxes the argument and hands it to create, which builds a new instance holding
 * it. invokeSuspend copies uiState with the flag in that slot and writes the copy to
 * mutableUiState. Nothing suspends, so each value is applied at once and Unit is returned.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chat;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;

@DebugMetadata(c = "ai.gartetra.gartetra.feature.presentation.feature.chat.ChatViewModel$18", f = "ChatViewModel.kt", l = {}, m = "invokeSuspend")
public final class ChatToggleCollector extends SuspendLambda implements Function2 {
    // The unboxed flag stored by create and read by invokeSuspend.
    public boolean value;
    public final ChatViewModel viewModel;

    // The arity of 2 matches Function2, and the view model is passed on to each copy.
    public ChatToggleCollector(ChatViewModel chatViewModel, Continuation<? super ChatToggleCollector> continuation) {
        super(2, (Continuation)continuation);
        this.viewModel = chatViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object newValue, Continuation<?> continuation) {
        // A null or non-Boolean value throws here when it is unboxed.
        ChatToggleCollector chatToggleCollector = new ChatToggleCollector(this.viewModel, (Continuation)continuation);
        chatToggleCollector.value = ((Boolean)newValue).booleanValue();
        return (Continuation<Unit>)(Continuation)chatToggleCollector;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Makes a new instance through create before running it, so this instance itself is never
        // changed.
        return ((ChatToggleCollector)(Object)this.create(((Boolean)p1).booleanValue(), (Continuation<?>)p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows a failed resume result; invoke passes Unit.INSTANCE, so normal calls go on.
        ResultKt.throwOnFailure(obj);
        boolean it = this.value;
        MutableStateFlow mutableUiState = viewModel.mutableUiState;
        // Reads the current state from uiState; the write goes through mutableUiState.
        StateFlow uiState = viewModel.uiState;
        // Copies the current state; cleared mask bits mark the fields replaced by the passed values
        mutableUiState.setValue(ChatViewModel.ChatUiState.copy$default((ChatViewModel.ChatUiState)uiState.getValue(), null, null, null, null, null, null, null, false, false, false, false, false, false, null, false, false, false, false, false, null, false, null, null, false, null, null, null, false, false, null, false, false, null, null, null, false, null, 0, false, false, null, null, false, false, null, it, false, false, false, -1, 1040383));
        return Unit.INSTANCE;
    }
}
