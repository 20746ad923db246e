/*
 * Copies each emitted Boolean into the data list view model's UI state, leaving the other fields
 * as copy$default decides from its mask. One instance is created per emission, and the body
 * completes without suspending.
 */
package ai.gartetra.gartetra.feature.presentation.feature.activity.data;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "ai.gartetra.gartetra.feature.presentation.feature.activity.data.DataListViewModel$9", f = "DataListViewModel.kt", l = {}, m = "invokeSuspend")
public final class DataListFlagCollector extends SuspendLambda implements Function2 {
   // Unboxed from the emitted Boolean in create.
   public boolean flag;
   public final DataListViewModel viewModel;

   public DataListFlagCollector(DataListViewModel viewModel, Continuation<? super DataListFlagCollector> continuation) {
      super(2, (Continuation) continuation);
      this.viewModel = viewModel;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
      DataListFlagCollector collector = new DataListFlagCollector(this.viewModel, (Continuation) continuation);
      collector.flag = (Boolean) value;
      return (Continuation<Unit>) (Continuation) collector;
   }

   @Override
   public final Object invoke(Object value, Object continuation) {
      // The value is unboxed and then boxed again before create, so a null emission fails here
      // with a NullPointerException before any instance is built.
      boolean booleanValue = (Boolean) value;
      Continuation typedContinuation = (Continuation) continuation;
      return ((DataListFlagCollector) (Object) this.create(Boolean.valueOf(booleanValue), typedContinuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      boolean flag = this.flag;
      DataListViewModel viewModel = this.viewModel;
      // The flag is the only value taken from this emission. The mask 3583 decides which of the
      // other positional arguments give way to the current field values.
      viewModel.mutableUiState.setValue(DataListViewModel.UiState.copy$default((DataListViewModel.UiState) viewModel.uiState.getValue(), null, false, false, false, false,
              null, null, flag, null, null, 3583));
      return Unit.INSTANCE;
   }
}
