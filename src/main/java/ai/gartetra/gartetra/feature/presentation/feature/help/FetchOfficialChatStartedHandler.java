/*
 * Runs when the official-chat fetch flow starts and writes a copy of HelpViewModel's current UI
 * state with true as its first argument. FetchOfficialChatErrorHandler writes false into the same
 * slot when the fetch fails. create builds a fresh instance that carries only the view model, and
 * invoke runs that instance straight away.
 */
package ai.gartetra.gartetra.feature.presentation.feature.help;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.jvm.functions.Function2;

/**
 * Sets the first state flag when fetching the official chat starts.
 */
@DebugMetadata(c = "ai.gartetra.gartetra.feature.presentation.feature.help.HelpViewModel$fetchOrCreateOfficialChat$2", f = "HelpViewModel.kt", l = {}, m = "invokeSuspend")
public final class FetchOfficialChatStartedHandler extends SuspendLambda implements Function2 {
    public final HelpViewModel this$0;

    public FetchOfficialChatStartedHandler(HelpViewModel helpViewModel, Continuation<? super FetchOfficialChatStartedHandler> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = helpViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // The flow collector argument is dropped, and only the view model is carried into the new
        // instance.
        return (Continuation<Unit>) (Continuation) new FetchOfficialChatStartedHandler(this.this$0, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FetchOfficialChatStartedHandler) (Object) create((FlowCollector) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The latest value is read right before the write, so any fields the copy does not
        // override come from the most recent state.
        this.this$0.mutableUiState.setValue(HelpViewModel.UiState.copy$default((HelpViewModel.UiState) this.this$0.uiState.stateFlow.getValue(), true, null, null, 6));
        return Unit.INSTANCE;
    }
}
