/*
 * Stores each emitted NotificationSettingsState in the chat view model's UI state. invoke casts
 * the first argument to that type and asks create for a new instance, which keeps the value as an
 * Object. invokeSuspend casts it back, copies uiState with it in its positional slot among the
 * object arguments, and writes the copy to mutableUiState. The body never suspends, so one
 * emission leads to one state write and a Unit result.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chat;

import ai.gartetra.gartetra.domain.model.NotificationSettingsState;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;

@DebugMetadata(c = "ai.gartetra.gartetra.feature.presentation.feature.chat.ChatViewModel$13", f = "ChatViewModel.kt", l = {}, m = "invokeSuspend")
public final class ChatNotificationSettingsCollector extends SuspendLambda implements Function2 {
    // Kept untyped and cast back in invokeSuspend; a null value passes both casts.
    public Object value;
    public final ChatViewModel viewModel;

    // The arity 2 matches Function2, and the view model is carried into each instance.
    public ChatNotificationSettingsCollector(ChatViewModel chatViewModel, Continuation<? super ChatNotificationSettingsCollector> continuation) {
        super(2, (Continuation)continuation);
        this.viewModel = chatViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        ChatNotificationSettingsCollector chatNotificationSettingsCollector = new ChatNotificationSettingsCollector(this.viewModel, (Continuation)continuation);
        chatNotificationSettingsCollector.value = value;
        return (Continuation<Unit>)(Continuation)chatNotificationSettingsCollector;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // A value of any other type throws ClassCastException here, before any state is read.
        return ((ChatNotificationSettingsCollector)(Object)this.create((NotificationSettingsState)p1, (Continuation<?>)p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if resumed with a failure; invoke always passes Unit.INSTANCE.
        ResultKt.throwOnFailure(obj);
        NotificationSettingsState it = (NotificationSettingsState)this.value;
        MutableStateFlow mutableUiState = viewModel.mutableUiState;
        // Reads the current state from uiState; the update is set on mutableUiState.
        StateFlow uiState = viewModel.uiState;
        // Copies the current state; cleared mask bits mark the fields replaced by the passed values
        mutableUiState.setValue(ChatViewModel.ChatUiState.copy$default((ChatViewModel.ChatUiState)uiState.getValue(), null, null, null, null, null, null, null, false, false, false, false, false, false, null, false, false, false, false, false, null, false, null, null, false, it, null, null, false, false, null, false, false, null, null, null, false, null, 0, false, false, null, null, false, false, null, false, false, false, false, -67108865, 1048575));
        // The first mask differs from the other collectors' -1, while the second stays at its full
        // value.
        return Unit.INSTANCE;
    }
}
