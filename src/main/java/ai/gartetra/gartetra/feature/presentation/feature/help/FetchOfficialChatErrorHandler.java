/*
 * Handles a failure in the official-chat fetch flow by writing a copy of HelpViewModel's current
 * UI state with false as its first argument. invoke builds a fresh instance from the view model
 * and the continuation and runs invokeSuspend straight away, without passing on the flow collector
 * or the throwable it receives.
 */
package ai.gartetra.gartetra.feature.presentation.feature.help;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.jvm.functions.Function3;

/**
 * Clears the first state flag when fetching the official chat fails.
 */
@DebugMetadata(c = "ai.gartetra.gartetra.feature.presentation.feature.help.HelpViewModel$fetchOrCreateOfficialChat$3", f = "HelpViewModel.kt", l = {}, m = "invokeSuspend")
public final class FetchOfficialChatErrorHandler extends SuspendLambda implements Function3 {
    public final HelpViewModel this$0;

    public FetchOfficialChatErrorHandler(HelpViewModel helpViewModel, Continuation<? super FetchOfficialChatErrorHandler> continuation) {
        super(3, (Continuation) continuation);
        this.this$0 = helpViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        FlowCollector flowCollector = (FlowCollector) obj;
        Throwable th = (Throwable) obj2;
        Continuation continuation = (Continuation) obj3;
        // There is no create step here: the three-argument invoke builds the instance directly.
        return new FetchOfficialChatErrorHandler(this.this$0, continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Reads from uiState.stateFlow but writes to mutableUiState, so the new value replaces
        // what readers of that state see.
        this.this$0.mutableUiState.setValue(HelpViewModel.UiState.copy$default((HelpViewModel.UiState) this.this$0.uiState.stateFlow.getValue(), false, null, null, 6));
        return Unit.INSTANCE;
    }
}
