/*
 * Collects signed-in users and stores each one in AIProfileViewModel's UI state. create keeps the
 * incoming SignedInUser in L$0 on a fresh instance, invoke forwards to it, and invokeSuspend
 * writes a copy of the current state with that user as the first argument. It reads and writes the
 * same uiState property, whereas AIProfileFlagCollector and AIProfileSwitchUpdater read uiState
 * and write mutableUiState.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.ai;

import ai.gartetra.gartetra.domain.model.SignedInUser;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Stores each collected signed-in user in the profile state.
 */
@DebugMetadata(c = "ai.gartetra.gartetra.feature.presentation.feature.profile.ai.AIProfileViewModel$8", f = "AIProfileViewModel.kt", l = {}, m = "invokeSuspend")
public final class AIProfileUserCollector extends SuspendLambda implements Function2 {
    // The view model whose uiState is both read and written by this collector.
    public final AIProfileViewModel $this_run;
    // Only create sets this; invokeSuspend casts it to SignedInUser, and that cast lets a null
    // through unchanged.
    public Object L$0;

    public AIProfileUserCollector(AIProfileViewModel aIProfileViewModel, Continuation<? super AIProfileUserCollector> continuation) {
        super(2, (Continuation) continuation);
        this.$this_run = aIProfileViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        AIProfileUserCollector aIProfileUserCollector = new AIProfileUserCollector(this.$this_run, (Continuation) continuation);
        aIProfileUserCollector.L$0 = obj;
        return (Continuation<Unit>) (Continuation) aIProfileUserCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The cast throws ClassCastException for anything that is not a SignedInUser, before
        // create runs.
        return ((AIProfileUserCollector) (Object) create((SignedInUser) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The user is the only value taken from the emission, and the current state is read just
        // before the write, so any fields the copy does not override come from the latest value.
        this.$this_run.uiState.setValue(AIProfileViewModel.UiState.copyWith$default((AIProfileViewModel.UiState) this.$this_run.uiState.getValue(), (SignedInUser) this.L$0, null, null, null, null, false, false, null, false, false, false, false, null, null, null, null, null, null, null, false, null, null, null, null, null, false, null, false, false, null, false, false, null, null, false, null, null, false, -2, 1023));
        return Unit.INSTANCE;
    }
}
