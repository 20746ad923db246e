/*
 * Copies each emitted SignedInUser into the chat view model's UI state. invoke casts the first
 * argument and hands it to create, which builds a new instance and stores the user in it.
 * invokeSuspend casts the user back, copies uiState with the user as the first data argument, and
 * writes the copy to mutableUiState. The body has no suspension points, so each emission leads to
 * exactly one state write and a Unit result.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chat;

import ai.gartetra.gartetra.domain.model.SignedInUser;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;

@DebugMetadata(c = "ai.gartetra.gartetra.feature.presentation.feature.chat.ChatViewModel$5", f = "ChatViewModel.kt", l = {}, m = "invokeSuspend")
public final class ChatSignedInUserCollector extends SuspendLambda implements Function2 {
    // Untyped holder for the user passed to create, cast back to SignedInUser when invokeSuspend
    // reads it.
    public Object value;
    public final ChatViewModel viewModel;

    // The arity of 2 matches Function2, and every copy made by create keeps this view model.
    public ChatSignedInUserCollector(ChatViewModel chatViewModel, Continuation<? super ChatSignedInUserCollector> continuation) {
        super(2, (Continuation)continuation);
        this.viewModel = chatViewModel;
    }

    // A new instance per call ties the stored user to this invocation only.
    @Override
    public final Continuation<Unit> create(Object signedInUser, Continuation<?> continuation) {
        ChatSignedInUserCollector chatSignedInUserCollector = new ChatSignedInUserCollector(this.viewModel, (Continuation)continuation);
        chatSignedInUserCollector.value = signedInUser;
        return (Continuation<Unit>)(Continuation)chatSignedInUserCollector;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Any argument that is not a SignedInUser throws ClassCastException; a null passes the
        // cast.
        return ((ChatSignedInUserCollector)(Object)this.create((SignedInUser)p1, (Continuation<?>)p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failure result is rethrown here, and the Unit from invoke goes through.
        ResultKt.throwOnFailure(obj);
        SignedInUser signedInUser = (SignedInUser)this.value;
        MutableStateFlow mutableUiState = viewModel.mutableUiState;
        // The current state is read from uiState, and the copy is written back through
        // mutableUiState.
        StateFlow uiState = viewModel.uiState;
        // Copies the current state; cleared mask bits mark the fields replaced by the passed values
        mutableUiState.setValue(ChatViewModel.ChatUiState.copy$default((ChatViewModel.ChatUiState)uiState.getValue(), signedInUser, null, null, null, null, null, null, false, false, false, false, false, false, null, false, false, false, false, false, null, false, null, null, false, null, null, null, false, false, null, false, false, null, null, null, false, null, 0, false, false, null, null, false, false, null, false, false, false, false, -3, 1048575));
        // The first mask is -3 and the second keeps its full value.
        return Unit.INSTANCE;
    }
}
