/*
 * Responds to each connection status Boolean by logging it, then either starting a call or, when
 * disconnected, ending the call held in the call view model's state. Each emission is handled by a
 * fresh instance and completes without suspending.
 */
package ai.gartetra.gartetra.feature.presentation.feature.call;

import ai.gartetra.gartetra.domain.model.call.Call;

import logging.AppLog;

import kotlin.ResultKt;
import kotlin.Unit;

import m4.LogFormat;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "ai.gartetra.gartetra.feature.presentation.feature.call.CallViewModel$checkSpeechRecognitionAvailabilityThenInit$2", f = "CallViewModel.kt", l = {}, m = "invokeSuspend")
public final class CallSpeechAvailabilityCollector extends SuspendLambda implements Function2 {
   // Unboxed from the emitted Boolean in create.
   public boolean connected;
   public final CallViewModel viewModel;

   public CallSpeechAvailabilityCollector(CallViewModel viewModel, Continuation<? super CallSpeechAvailabilityCollector> continuation) {
      super(2, (Continuation) continuation);
      this.viewModel = viewModel;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
      CallSpeechAvailabilityCollector collector = new CallSpeechAvailabilityCollector(this.viewModel, (Continuation) continuation);
      collector.connected = (Boolean) value;
      return (Continuation<Unit>) (Continuation) collector;
   }

   @Override
   public final Object invoke(Object value, Object continuation) {
      boolean booleanValue = (Boolean) value;
      Continuation typedContinuation = (Continuation) continuation;
      return ((CallSpeechAvailabilityCollector) (Object) this.create(Boolean.valueOf(booleanValue), typedContinuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      boolean connected = this.connected;
      // The status is logged before any action, so the log records every value, including those
      // that end no call.
      AppLog.writer.log(LogFormat.format("getWebSocketStatus. isConnected = ", connected));
      CallViewModel viewModel = this.viewModel;
      if (connected) {
         // Runs on every true emission; nothing here stops repeated true values from calling
         // startCalling again.
         viewModel.startCalling(false);
      } else {
         // Without a current call, a false status does nothing beyond the log. Example: false with
         // a call present calls endCall(null, thatCall); false with no call leaves the state
         // alone.
         Call currentCall = ((CallViewModel.UiState) viewModel.uiState.getValue()).currentCall;
         if (currentCall != null) {
            viewModel.endCall(null, currentCall);
         }
      }

      return Unit.INSTANCE;
   }
}
