/*
 * Logs each emitted PushNotificationState and stores it in the chat view model's UI state. invoke
 * casts the first argument and passes it to create, which builds a new instance holding it.
 * invokeSuspend writes a debug line with the value, copies uiState with the value in its object
 * slot, and sets the copy on mutableUiState. With no suspension points the work runs in one step
 * and returns Unit.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chat;

import ai.gartetra.gartetra.domain.model.PushNotificationState;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import logging.AppLog;

@DebugMetadata(c = "ai.gartetra.gartetra.feature.presentation.feature.chat.ChatViewModel$14", f = "ChatViewModel.kt", l = {}, m = "invokeSuspend")
public final class ChatPushNotificationStateCollector extends SuspendLambda implements Function2 {
    // Set by create and cast back to PushNotificationState when invokeSuspend runs.
    public Object value;
    public final ChatViewModel viewModel;

    // The arity of two matches Function2, and each instance gets the same view model.
    public ChatPushNotificationStateCollector(ChatViewModel chatViewModel, Continuation<? super ChatPushNotificationStateCollector> continuation) {
        super(2, (Continuation)continuation);
        this.viewModel = chatViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // A new instance per call, so the logged and stored value is the one passed to this call.
        ChatPushNotificationStateCollector chatPushNotificationStateCollector = new ChatPushNotificationStateCollector(this.viewModel, (Continuation)continuation);
        chatPushNotificationStateCollector.value = value;
        return (Continuation<Unit>)(Continuation)chatPushNotificationStateCollector;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // An argument of any other type throws ClassCastException before anything is logged.
        return ((ChatPushNotificationStateCollector)(Object)this.create((PushNotificationState)p1, (Continuation<?>)p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed result is rethrown here; the Unit passed by invoke goes through.
        ResultKt.throwOnFailure(obj);
        PushNotificationState it = (PushNotificationState)this.value;
        // String concatenation calls the value's toString, and a null value is logged as null.
        AppLog.INSTANCE.debug("getPushNotificationState. it = " + it);
        MutableStateFlow mutableUiState = viewModel.mutableUiState;
        // The update is written through mutableUiState after the current uiState is read.
        StateFlow uiState = viewModel.uiState;
        // Copies the current state; cleared mask bits mark the fields replaced by the passed values
        mutableUiState.setValue(ChatViewModel.ChatUiState.copy$default((ChatViewModel.ChatUiState)uiState.getValue(), null, null, null, null, null, null, null, false, false, false, false, false, false, null, false, false, false, false, false, null, false, null, null, false, null, it, null, false, false, null, false, false, null, null, null, false, null, 0, false, false, null, null, false, false, null, false, false, false, false, -134217729, 1048575));
        // Only the first mask is changed from its default here, and the value goes in the object
        // slot just after the notification settings slot.
        return Unit.INSTANCE;
    }
}
