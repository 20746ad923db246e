/*
 * Reacts to each UiEventType emission by rewriting AIProfileViewModel's UI state, choosing between
 * two copies depending on whether recoveringData is set. When it is set, one copy is written, and
 * for the message event only, loadVoiceData is also called with that data and false. When it is
 * null, a different copy is written. WhenMappings turns the event's ordinal into a switch key:
 * message maps to 1 and every other constant maps to 0.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.ai;

import ai.gartetra.gartetra.domain.model.ai.AIData;

import k1.UiEventType;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Updates the profile state for each event; on a message event with AI data present it also calls loadVoiceData.
 */
@DebugMetadata(c = "ai.gartetra.gartetra.feature.presentation.feature.profile.ai.AIProfileViewModel$6", f = "AIProfileViewModel.kt", l = {}, m = "invokeSuspend")
public final class AIProfileSwitchUpdater extends SuspendLambda implements Function2 {
    // The emitted event, stored by create for invokeSuspend to read.
    public Object L$0;
    public final AIProfileViewModel this$0;

    public static final class WhenMappings {
        /**
         * Indexed by UiEventType ordinal; entries other than message stay 0 because a new int
         * array is zero-filled.
         */
        public static final int[] $EnumSwitchMapping$0;

        static {
            int[] iArr = new int[UiEventType.values().length];
            try {
                // If the message constant is absent at run time, the catch leaves the slot at 0,
                // so the message branch is never taken.
                iArr[UiEventType.message.ordinal()] = 1;
            } catch (NoSuchFieldError unused) {
            }
            $EnumSwitchMapping$0 = iArr;
        }
    }

    public AIProfileSwitchUpdater(AIProfileViewModel aIProfileViewModel, Continuation<? super AIProfileSwitchUpdater> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = aIProfileViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        AIProfileSwitchUpdater aIProfileSwitchUpdater = new AIProfileSwitchUpdater(this.this$0, (Continuation) continuation);
        aIProfileSwitchUpdater.L$0 = obj;
        return (Continuation<Unit>) (Continuation) aIProfileSwitchUpdater;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((AIProfileSwitchUpdater) (Object) create((UiEventType) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        UiEventType uiEventType = (UiEventType) this.L$0;
        // recoveringData is read before this method writes the state, so the copy below cannot
        // have changed the value held here.
        AIData aIData = ((AIProfileViewModel.UiState) this.this$0.uiState.getValue()).recoveringData;
        // unit ends up as Unit when the non-null branch ran and as null otherwise, and the check
        // below uses it as the else case of the recoveringData test.
        Unit unit;
        // Example cases: data set with a message event writes the first copy and calls
        // loadVoiceData; data set with any other event writes only the first copy; data null
        // writes only the second copy.
        if (aIData != null) {
            AIProfileViewModel aIProfileViewModel = this.this$0;
            aIProfileViewModel.mutableUiState.setValue(AIProfileViewModel.UiState.copyWith$default((AIProfileViewModel.UiState) aIProfileViewModel.uiState.getValue(), null, null, null, null, null, false, false, null, false, false, false, false, null, null, null, null, null, null, null, false, null, null, null, null, null, false, null, false, false, null, false, false, null, null, false, null, null, false, -1, 967));
            if (WhenMappings.$EnumSwitchMapping$0[uiEventType.ordinal()] == 1) {
                // Uses the AIData captured before the state write, so the call still receives it
                // after the state has been replaced.
                this.this$0.loadVoiceData(aIData, false);
            }
            unit = Unit.INSTANCE;
        } else {
            unit = null;
        }
        // Reached with null only when recoveringData was null, so the two copies are never both
        // written for one event.
        if (unit == null) {
            this.this$0.mutableUiState.setValue(AIProfileViewModel.UiState.copyWith$default((AIProfileViewModel.UiState) this.this$0.uiState.getValue(), null, null, null, null, null, false, false, null, false, false, false, false, null, null, null, null, null, null, null, false, null, null, null, null, null, false, null, false, false, null, false, false, null, null, false, null, null, false, -1, 999));
        }
        return Unit.INSTANCE;
    }
}
