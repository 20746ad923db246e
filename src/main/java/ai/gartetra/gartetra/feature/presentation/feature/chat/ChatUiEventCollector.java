/*
 * Handles each emitted ChatUiEvent in two steps: a state copy, then an action chosen by the event.
 * invoke casts the argument and calls create, which keeps it in a new instance. invokeSuspend
 * first writes a copy of uiState, with the two masks changed, to mutableUiState. It then switches
 * on the event's ordinal. It may load image suggestions, handle a pending Uri, resume a pending
 * action, or send a pending message. Any other ordinal leaves only the state copy.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chat;

import ai.gartetra.gartetra.domain.model.chat.MessageModel;

import android.net.Uri;

import event.ChatUiEvent;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;

@DebugMetadata(c = "ai.gartetra.gartetra.feature.presentation.feature.chat.ChatViewModel$8", f = "ChatViewModel.kt", l = {}, m = "invokeSuspend")
public final class ChatUiEventCollector extends SuspendLambda implements Function2 {
    // Holds the event from create, cast back to ChatUiEvent in invokeSuspend.
    public Object value;
    public final ChatViewModel viewModel;

    // The arity of 2 matches Function2, and the view model is kept for the calls made in the
    // switch.
    public ChatUiEventCollector(ChatViewModel chatViewModel, Continuation<? super ChatUiEventCollector> continuation) {
        super(2, (Continuation)continuation);
        this.viewModel = chatViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object event, Continuation<?> continuation) {
        // Each call gets a new instance, so concurrent events never share this field.
        ChatUiEventCollector chatUiEventCollector = new ChatUiEventCollector(this.viewModel, (Continuation)continuation);
        chatUiEventCollector.value = event;
        return (Continuation<Unit>)(Continuation)chatUiEventCollector;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // An argument that is not a ChatUiEvent throws ClassCastException before the state is
        // copied.
        return ((ChatUiEventCollector)(Object)this.create((ChatUiEvent)p1, (Continuation<?>)p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume result is rethrown; invoke passes Unit, which goes through.
        ResultKt.throwOnFailure(obj);
        ChatUiEvent event = (ChatUiEvent)this.value;
        MutableStateFlow mutableUiState = viewModel.mutableUiState;
        StateFlow uiState = viewModel.uiState;
        // Copies the current state; cleared mask bits mark the fields replaced by the passed values
        mutableUiState.setValue(ChatViewModel.ChatUiState.copy$default((ChatViewModel.ChatUiState)uiState.getValue(), null, null, null, null, null, null, null, false, false, false, false, false, false, null, false, false, false, false, false, null, false, null, null, false, null, null, null, false, false, null, false, false, null, null, null, false, null, 0, false, false, null, null, false, false, null, false, false, false, false, -1, 1048569));
        // The dispatch depends on the declaration order of the enum constants, so reordering them
        // changes which branch runs; a null event throws here.
        switch (event.ordinal()) {
            case 0: {
                // Called with null, so setupImageSuggestions gets no argument from the event.
                this.viewModel.setupImageSuggestions(null);
                break;
            }
            case 1: {
                // pendingUri is read from uiState at this point, after the copy above is written.
                Uri uri = ((ChatViewModel.ChatUiState)uiState.getValue()).pendingUri;
                // With no pending Uri, this event does nothing beyond the state copy.
                if (uri == null) break;
                this.viewModel.handlePendingUri(uri);
                break;
            }
            case 2: {
                // Needs no value from the state.
                this.viewModel.resumePendingAction();
                break;
            }
            case 3: {
                // pendingMessage is read after the copy is written, and a null value skips
                // sending.
                MessageModel messageModel = ((ChatViewModel.ChatUiState)uiState.getValue()).pendingMessage;
                if (messageModel == null) break;
                // The true flag here differs from the false passed when a retry resends a message.
                this.viewModel.sendMessage(messageModel, true, false);
            }
        }
        // No case suspends, so all work is done once this line is reached.
        return Unit.INSTANCE;
    }
}
