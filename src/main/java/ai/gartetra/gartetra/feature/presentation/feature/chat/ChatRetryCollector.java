/*
 * Stores each emitted retry flag in the chat view model's UI state and then acts on it. invoke
 * passes the boolean to create, which builds a new instance holding it, and runs invokeSuspend.
 * invokeSuspend first writes a copy of uiState with the flag to mutableUiState. It then either
 * resends the last retryable message or cancels the view model's retryHandler. The body has no
 * suspension point, so both steps finish before Unit is returned.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chat;

import ai.gartetra.gartetra.domain.model.chat.MessageModel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;

@DebugMetadata(c = "ai.gartetra.gartetra.feature.presentation.feature.chat.ChatViewModel$15", f = "ChatViewModel.kt", l = {}, m = "invokeSuspend")
public final class ChatRetryCollector extends SuspendLambda implements Function2 {
    // Holds the retry flag that create stores and invokeSuspend reads.
    public boolean value;
    public final ChatViewModel viewModel;

    // The arity 2 matches Function2, and the view model is kept for the retry and cancel calls.
    public ChatRetryCollector(ChatViewModel chatViewModel, Continuation<? super ChatRetryCollector> continuation) {
        super(2, (Continuation)continuation);
        this.viewModel = chatViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object newValue, Continuation<?> continuation) {
        ChatRetryCollector chatRetryCollector = new ChatRetryCollector(this.viewModel, (Continuation)continuation);
        chatRetryCollector.value = ((Boolean)newValue).booleanValue();
        return (Continuation<Unit>)(Continuation)chatRetryCollector;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // A null or non-Boolean argument throws here, so neither a resend nor a cancel happens.
        return ((ChatRetryCollector)(Object)this.create(((Boolean)p1).booleanValue(), (Continuation<?>)p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if resumed with a failed result; invoke passes Unit.INSTANCE.
        ResultKt.throwOnFailure(obj);
        boolean it = this.value;
        MutableStateFlow mutableUiState = viewModel.mutableUiState;
        StateFlow uiState = viewModel.uiState;
        // Copies the current state; cleared mask bits mark the fields replaced by the passed values
        mutableUiState.setValue(ChatViewModel.ChatUiState.copy$default((ChatViewModel.ChatUiState)uiState.getValue(), null, null, null, null, null, null, null, false, false, false, false, false, false, null, false, false, false, false, false, null, false, null, null, false, null, null, null, false, false, null, false, false, null, null, null, it, null, 0, false, false, null, null, false, false, null, false, false, false, false, -1, 1048543));
        // The state already holds the new flag when sendMessage or cancel runs, because the write
        // comes first.
        if (it) {
            ChatViewModel chatViewModel = viewModel;
            // May return null, and then nothing is resent even though the flag is true.
            MessageModel findLastRetryableMessage = ChatViewModel.access$findLastRetryableMessage(chatViewModel);
            if (findLastRetryableMessage != null) {
                // The two false flags differ from the true passed when a pending message is sent
                // on a UI event.
                chatViewModel.sendMessage(findLastRetryableMessage, false, false);
            }
        } else {
            // A false flag stops any pending work in retryHandler; it has no effect on the state
            // written above.
            viewModel.retryHandler.cancel();
        }
        return Unit.INSTANCE;
    }
}
