/*
 * Puts each emitted integer into a reference-typed field of the chat view model's UI state. invoke
 * converts the first argument to an int, and create places it in a new instance. invokeSuspend
 * boxes it with Integer.valueOf, copies uiState with it in the slot where other callers pass null,
 * and writes the copy to mutableUiState. The body has no suspension point, so it finishes
 * immediately with Unit.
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

@DebugMetadata(c = "ai.gartetra.gartetra.feature.presentation.feature.chat.ChatViewModel$17", f = "ChatViewModel.kt", l = {}, m = "invokeSuspend")
public final class ChatIntegerStateCollector extends SuspendLambda implements Function2 {
    // Holds the primitive int from create, boxed again only when the state is copied.
    public int value;
    public final ChatViewModel viewModel;

    // The value 2 passed to super is the Function2 arity, and the shared view model is captured
    // for later copies.
    public ChatIntegerStateCollector(ChatViewModel chatViewModel, Continuation<? super ChatIntegerStateCollector> continuation) {
        super(2, (Continuation)continuation);
        this.viewModel = chatViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object newValue, Continuation<?> continuation) {
        // A new instance per call keeps each emitted number separate from every other call.
        ChatIntegerStateCollector chatIntegerStateCollector = new ChatIntegerStateCollector(this.viewModel, (Continuation)continuation);
        chatIntegerStateCollector.value = ((Number)newValue).intValue();
        return (Continuation<Unit>)(Continuation)chatIntegerStateCollector;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The first argument must be a non-null Number, or the conversion throws.
        return ((ChatIntegerStateCollector)(Object)this.create(((Number)p1).intValue(), (Continuation<?>)p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume result is thrown here; invoke passes Unit, so the method goes on.
        ResultKt.throwOnFailure(obj);
        int it = this.value;
        MutableStateFlow mutableUiState = viewModel.mutableUiState;
        // Read from uiState and written to mutableUiState, as in the other collectors.
        StateFlow uiState = viewModel.uiState;
        // Copies the current state; cleared mask bits mark the fields replaced by the passed values
        mutableUiState.setValue(ChatViewModel.ChatUiState.copy$default((ChatViewModel.ChatUiState)uiState.getValue(), null, null, null, null, null, null, null, false, false, false, false, false, false, null, false, false, false, false, false, null, false, null, null, false, null, null, null, false, false, null, false, false, null, null, null, false, null, 0, false, false, null, null, false, false, Integer.valueOf(it), false, false, false, false, -1, 1015807));
        // Boxing is needed because this slot takes an object, which other callers leave null.
        return Unit.INSTANCE;
    }
}
