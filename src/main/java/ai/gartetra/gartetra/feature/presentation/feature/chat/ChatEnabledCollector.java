/*
 * Puts each emitted boolean into one field of the chat view model's UI state. invoke passes the
 * value to create, which builds a new instance holding it, and then calls invokeSuspend on that
 * instance. invokeSuspend reads uiState, copies it with the boolean in the third-from-last data
 * slot, and writes the result to mutableUiState. There is no suspension point, so the whole update
 * runs in one step and returns Unit.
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

@DebugMetadata(c = "ai.gartetra.gartetra.feature.presentation.feature.chat.ChatViewModel$19", f = "ChatViewModel.kt", l = {}, m = "invokeSuspend")
public final class ChatEnabledCollector extends SuspendLambda implements Function2 {
    // Holds the unboxed value that create copies in, and is read by invokeSuspend.
    public boolean value;
    public final ChatViewModel viewModel;

    // The super call records an arity of two, and each new instance keeps a reference to the same
    // view model.
    public ChatEnabledCollector(ChatViewModel chatViewModel, Continuation<? super ChatEnabledCollector> continuation) {
        super(2, (Continuation)continuation);
        this.viewModel = chatViewModel;
    }

    // Each call gets a new instance, so a value stored for one call never leaks into another.
    @Override
    public final Continuation<Unit> create(Object newValue, Continuation<?> continuation) {
        ChatEnabledCollector chatEnabledCollector = new ChatEnabledCollector(this.viewModel, (Continuation)continuation);
        chatEnabledCollector.value = ((Boolean)newValue).booleanValue();
        return (Continuation<Unit>)(Continuation)chatEnabledCollector;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // A missing or non-Boolean argument throws during the cast or unboxing, before the state
        // is read.
        return ((ChatEnabledCollector)(Object)this.create(((Boolean)p1).booleanValue(), (Continuation<?>)p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed result given on resume is thrown here; the Unit passed by invoke goes through.
        ResultKt.throwOnFailure(obj);
        boolean it = this.value;
        MutableStateFlow mutableUiState = viewModel.mutableUiState;
        StateFlow uiState = viewModel.uiState;
        // Copies the current state; cleared mask bits mark the fields replaced by the passed values
        mutableUiState.setValue(ChatViewModel.ChatUiState.copy$default((ChatViewModel.ChatUiState)uiState.getValue(), null, null, null, null, null, null, null, false, false, false, false, false, false, null, false, false, false, false, false, null, false, null, null, false, null, null, null, false, false, null, false, false, null, null, null, false, null, 0, false, false, null, null, false, false, null, false, it, false, false, -1, 1032191));
        return Unit.INSTANCE;
    }
}
