/*
 * Puts each emitted signed-in user into the call view model's UI state through copy$default, once
 * per emission and without suspending.
 */
package ai.gartetra.gartetra.feature.presentation.feature.call;

import ai.gartetra.gartetra.domain.model.SignedInUser;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

// Collect the latest user data
@DebugMetadata(c = "ai.gartetra.gartetra.feature.presentation.feature.call.CallViewModel$1", f = "CallViewModel.kt", l = {}, m = "invokeSuspend")
public final class CallUserCollector extends SuspendLambda implements Function2 {
   // Emitted value, cast to SignedInUser in the body; the cast lets null through.
   public Object user;
   public final CallViewModel viewModel;

   public CallUserCollector(CallViewModel viewModel, Continuation<? super CallUserCollector> continuation) {
      super(2, (Continuation) continuation);
      this.viewModel = viewModel;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
      CallUserCollector collector = new CallUserCollector(this.viewModel, (Continuation) continuation);
      collector.user = value;
      return (Continuation<Unit>) (Continuation) collector;
   }

   @Override
   public final Object invoke(Object value, Object continuation) {
      // Each call builds a new instance through create, so the stored user belongs to a single
      // emission.
      return ((CallUserCollector) (Object) this.create((SignedInUser) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      SignedInUser signedInUser = (SignedInUser) this.user;
      CallViewModel viewModel = this.viewModel;
      // The user goes in the first slot, and the mask 32766 decides which of the remaining slots
      // keep their current values. The current state is read from uiState just before the write.
      viewModel.mutableUiState.setValue(CallViewModel.UiState.copy$default((CallViewModel.UiState) viewModel.uiState.getValue(), signedInUser, 0, null, false, false, false, null,
              false, null, false, null, false, 0, 32766));
      return Unit.INSTANCE;
   }
}
