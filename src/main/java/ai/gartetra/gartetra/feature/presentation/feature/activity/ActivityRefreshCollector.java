/*
 * Collects signed-in user values and, for each one, replaces the activity view model's UI state
 * with a new state holding that user and a false flag. Each emission goes through invoke, which
 * builds a fresh instance via create, stores the value and runs invokeSuspend once; the body never
 * suspends and returns Unit directly.
 */
package ai.gartetra.gartetra.feature.presentation.feature.activity;

import ai.gartetra.gartetra.domain.model.SignedInUser;

import c5.j3_2;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

// Collect the latest signed-in user and update ui state
@DebugMetadata(c = "ai.gartetra.gartetra.feature.presentation.feature.activity.ActivityViewModel$refresh$1", f = "ActivityViewModel.kt", l = {}, m = "invokeSuspend")
public final class ActivityRefreshCollector extends SuspendLambda implements Function2 {
   // Holds the emitted value set by create; it is kept as Object and cast to SignedInUser only
   // when the body runs.
   public Object user;
   public final ActivityViewModel viewModel;

   // The arity of 2 matches the (value, continuation) shape of Function2.
   public ActivityRefreshCollector(ActivityViewModel viewModel, Continuation<? super ActivityRefreshCollector> continuation) {
      super(2, (Continuation) continuation);
      this.viewModel = viewModel;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
      // A new instance per emission keeps the user field from being shared between runs.
      ActivityRefreshCollector collector = new ActivityRefreshCollector(this.viewModel, (Continuation) continuation);
      collector.user = value;
      return (Continuation<Unit>) (Continuation) collector;
   }

   @Override
   public final Object invoke(Object value, Object continuation) {
      return ((ActivityRefreshCollector) (Object) this.create((SignedInUser) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // Rethrows if the coroutine was resumed with a failure result, before any state is touched.
      ResultKt.throwOnFailure(result);
      SignedInUser signedInUser = (SignedInUser) this.user;
      ActivityViewModel viewModel = this.viewModel;
      j3_2 mutableUiState = viewModel.mutableUiState;
      ((ActivityViewModel.UiState) viewModel.uiState.getValue()).getClass();
      // Builds a whole new UiState rather than copying, so no other field of the previous state is
      // carried over. The read of the current state just before this fails with a
      // NullPointerException if that state is null.
      mutableUiState.setValue(new ActivityViewModel.UiState(signedInUser, false));
      return Unit.INSTANCE;
   }
}
