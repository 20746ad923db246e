/*
 * Collects boolean values and writes each one into AIProfileViewModel's UI state as a copy of the
 * current value. create unboxes the incoming Boolean into Z$0 on a fresh instance, and invoke
 * boxes its argument and forwards it to create. invokeSuspend then reads Z$0 and sets
 * mutableUiState. Like AIProfileSwitchUpdater, it reads from uiState and writes to mutableUiState.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.ai;

import c5.MutableStateFlow;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Copies each collected boolean into the profile state.
 */
@DebugMetadata(c = "ai.gartetra.gartetra.feature.presentation.feature.profile.ai.AIProfileViewModel$7", f = "AIProfileViewModel.kt", l = {}, m = "invokeSuspend")
public final class AIProfileFlagCollector extends SuspendLambda implements Function2 {
    // Primitive copy of the collected value; create sets it and it is false until then.
    public boolean Z$0;
    public final AIProfileViewModel this$0;

    public AIProfileFlagCollector(AIProfileViewModel aIProfileViewModel, Continuation<? super AIProfileFlagCollector> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = aIProfileViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        AIProfileFlagCollector aIProfileFlagCollector = new AIProfileFlagCollector(this.this$0, (Continuation) continuation);
        // Unboxing throws NullPointerException if null is collected and ClassCastException if the
        // value is not a Boolean.
        aIProfileFlagCollector.Z$0 = ((Boolean) obj).booleanValue();
        return (Continuation<Unit>) (Continuation) aIProfileFlagCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        boolean z = ((Boolean) obj).booleanValue();
        Continuation continuation = (Continuation) obj2;
        return ((AIProfileFlagCollector) (Object) create(Boolean.valueOf(z), continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed resume value before the state is read.
        ResultKt.throwOnFailure(obj);
        boolean z = this.Z$0;
        MutableStateFlow mutableStateFlow = this.this$0.mutableUiState;
        AIProfileViewModel aIProfileViewModel = this.this$0;
        // z is the only value taken from the emission; the rest of the argument list is fixed.
        mutableStateFlow.setValue(AIProfileViewModel.UiState.copyWith$default((AIProfileViewModel.UiState) aIProfileViewModel.uiState.getValue(), null, null, null, null, null, false, false, null, false, false, false, false, null, null, null, null, null, null, null, false, null, null, null, null, null, false, null, false, false, null, false, false, null, null, z, null, null, false, -1, 959));
        return Unit.INSTANCE;
    }
}
