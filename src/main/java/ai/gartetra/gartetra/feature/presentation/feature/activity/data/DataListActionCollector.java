/*
 * Reacts to each DataListAction by rewriting the data list view model's state, choosing between
 * two writes depending on whether a recoveringData item is present. When one is present and the
 * action is message, the item is also handed to handleMessage after the write.
 */
package ai.gartetra.gartetra.feature.presentation.feature.activity.data;

import ai.gartetra.gartetra.domain.model.ai.AIData;

import c5.j3_2;
import c5.v1_2;

import k1.DataListAction;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "ai.gartetra.gartetra.feature.presentation.feature.activity.data.DataListViewModel$8", f = "DataListViewModel.kt", l = {}, m = "invokeSuspend")
public final class DataListActionCollector extends SuspendLambda implements Function2 {
   // Emitted action, stored by create and cast to DataListAction in the body.
   public Object action;
   public final DataListViewModel viewModel;

   public DataListActionCollector(DataListViewModel viewModel, Continuation<? super DataListActionCollector> continuation) {
      super(2, (Continuation) continuation);
      this.viewModel = viewModel;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
      DataListActionCollector collector = new DataListActionCollector(this.viewModel, (Continuation) continuation);
      collector.action = value;
      return (Continuation<Unit>) (Continuation) collector;
   }

   @Override
   public final Object invoke(Object value, Object continuation) {
      return ((DataListActionCollector) (Object) this.create((DataListAction) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      DataListAction action = (DataListAction) this.action;
      DataListViewModel viewModel = this.viewModel;
      // Read before the state is rewritten, so handleMessage gets the item that was pending when
      // the action arrived, even if the following write changes it.
      AIData recoveringData = ((DataListViewModel.UiState) viewModel.uiState.getValue()).recoveringData;
      v1_2 uiState = viewModel.uiState;
      j3_2 mutableUiState = viewModel.mutableUiState;
      Unit handled;
      if (recoveringData != null) {
         // With recovering data present, the state is rebuilt through copy$default with mask 3647.
         // The mask tells copy$default which positional arguments to ignore in favour of the
         // current field values.
         mutableUiState.setValue(DataListViewModel.UiState.copy$default((DataListViewModel.UiState) uiState.getValue(), null, false, false, false,
                 false, null, null, false, null, null, 3647));
         // Only message leads to further work; any other action leaves just the state write.
         // Example: a recovering item plus message gives the state write, then handleMessage(item,
         // false); a recovering item plus another action gives the state write only.
         switch (action) {
            case message:
               viewModel.handleMessage(recoveringData, false);
               break;
            default:
               break;
         }
         handled = Unit.INSTANCE;
      } else {
         // Null marks the path with no recovering data, so the fallback write below runs.
         handled = null;
      }

      if (handled == null) {
         // Uses a different mask (3903), so a different set of fields takes the passed values than
         // on the recovering path.
         mutableUiState.setValue(DataListViewModel.UiState.copy$default((DataListViewModel.UiState) uiState.getValue(), null, false, false, false,
                 false, null, null, false, null, null, 3903));
      }

      return Unit.INSTANCE;
   }
}
