/*
 * Logs each incoming voice message together with the chatId and callId currently held in the call
 * history view model's state. No state is written: each emission only reads uiState and writes one
 * log line.
 */
package ai.gartetra.gartetra.feature.presentation.feature.call;

import ai.gartetra.gartetra.domain.model.call.CallId;
import ai.gartetra.gartetra.domain.model.chat.ChatId;
import ai.gartetra.gartetra.domain.model.voice.IncomingVoiceMessage;

import logging.AppLog;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

// Observe incoming voice messages
@DebugMetadata(c = "ai.gartetra.gartetra.feature.presentation.feature.call.CallHistoryViewModel$1", f = "CallHistoryViewModel.kt", l = {}, m = "invokeSuspend")
public final class CallHistoryVoiceMessageCollector extends SuspendLambda implements Function2 {
   // Emitted value, cast to IncomingVoiceMessage when the body runs.
   public Object voiceMessage;
   public final CallHistoryViewModel viewModel;

   public CallHistoryVoiceMessageCollector(CallHistoryViewModel viewModel, Continuation<? super CallHistoryVoiceMessageCollector> continuation) {
      super(2, (Continuation) continuation);
      this.viewModel = viewModel;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
      CallHistoryVoiceMessageCollector collector = new CallHistoryVoiceMessageCollector(this.viewModel, (Continuation) continuation);
      collector.voiceMessage = value;
      return (Continuation<Unit>) (Continuation) collector;
   }

   @Override
   public final Object invoke(Object value, Object continuation) {
      // Casts before create, so an emission of another type fails with a ClassCastException
      // instead of reaching the log.
      return ((CallHistoryVoiceMessageCollector) (Object) this.create((IncomingVoiceMessage) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      IncomingVoiceMessage voiceMessage = (IncomingVoiceMessage) this.voiceMessage;
      AppLog.LogWriter writer = AppLog.writer;
      CallHistoryViewModel viewModel = this.viewModel;
      // The state is read twice, once for each id. If it changes between the two reads, the logged
      // chatId and callId can come from different states.
      ChatId chatId = ((CallHistoryViewModel.CallHistoryUiState) viewModel.uiState.getValue()).chatId;
      CallId callId = ((CallHistoryViewModel.CallHistoryUiState) viewModel.uiState.getValue()).callId;
      // String concatenation prints a null id or message as "null" rather than failing, so the
      // line is written even before the ids are set.
      writer.log("#VCVM# observeVoiceMessage CallHistoryViewModel. chatId = " + chatId + " callId = " + callId + " incomingVoiceMessage = " + voiceMessage);
      return Unit.INSTANCE;
   }
}
