/*
 * Handles each incoming call voice message by logging it and showing it as the current message in
 * the call view model's state. For messages flagged for ads, it also asks the view model to load
 * an ad unless the signed-in user is a paying one. The state write comes before the ad check, so
 * the message is shown whether or not an ad follows.
 */
package ai.gartetra.gartetra.feature.presentation.feature.call;

import ai.gartetra.gartetra.domain.model.SignedInUser;
import ai.gartetra.gartetra.domain.model.call.IncomingCallVoiceMessage;
import ai.gartetra.gartetra.domain.model.chat.Speaker;

import c5.j3_2;

import logging.AppLog;

import app.call.CurrentMessage;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

// Observe incoming voice messages
@DebugMetadata(c = "ai.gartetra.gartetra.feature.presentation.feature.call.CallViewModel$startObservation$1", f = "CallViewModel.kt", l = {}, m = "invokeSuspend")
public final class CallIncomingVoiceCollector extends SuspendLambda implements Function2 {
   // Emitted value, cast to IncomingCallVoiceMessage in the body.
   public Object voiceMessage;
   public final CallViewModel viewModel;

   public CallIncomingVoiceCollector(CallViewModel viewModel, Continuation<? super CallIncomingVoiceCollector> continuation) {
      super(2, (Continuation) continuation);
      this.viewModel = viewModel;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
      CallIncomingVoiceCollector collector = new CallIncomingVoiceCollector(this.viewModel, (Continuation) continuation);
      collector.voiceMessage = value;
      return (Continuation<Unit>) (Continuation) collector;
   }

   @Override
   public final Object invoke(Object value, Object continuation) {
      return ((CallIncomingVoiceCollector) (Object) this.create((IncomingCallVoiceMessage) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      IncomingCallVoiceMessage voiceMessage = (IncomingCallVoiceMessage) this.voiceMessage;
      // getDisplayAd is called on the message directly, so a null emission fails here with a
      // NullPointerException.
      AppLog.writer.log("#WS# observeIncomeCallVoiceMessageUseCase. isAd = " + voiceMessage.getDisplayAd() + " incomeCallVoiceMessage = " + voiceMessage);
      CallViewModel viewModel = this.viewModel;
      j3_2 mutableUiState = viewModel.mutableUiState;
      j3_2 uiState = viewModel.uiState;
      CallViewModel.UiState value = (CallViewModel.UiState) uiState.getValue();
      Speaker speaker = voiceMessage.getSpeaker();
      String name;
      // A missing speaker and a missing name both fall back to an empty name, so CurrentMessage
      // never gets a null name from this path.
      if (speaker == null || (name = speaker.getName()) == null) {
         name = "";
      }

      String text = voiceMessage.getText();
      // Only the CurrentMessage argument carries new data, and its third argument is always true
      // here. The mask 32703 decides which other slots keep their current values.
      mutableUiState.setValue(CallViewModel.UiState.copy$default(value, null, 0, null, false, false, false, new CurrentMessage(name, text, true), false, null, false, null, false, 0, 32703));
      if (voiceMessage.getDisplayAd()) {
         // The user is read from uiState after the write above, not from the earlier snapshot.
         SignedInUser signedInUser = ((CallViewModel.UiState) uiState.getValue()).signedInUser;
         // A missing user counts as non-paying. Example: with the ad flag set and no user, an ad
         // is loaded; with the flag set and a paying user, none is loaded; with the flag clear,
         // none is loaded.
         if (signedInUser == null || !signedInUser.isPayedUser()) {
            viewModel.loadAd(false);
         }
      }

      return Unit.INSTANCE;
   }
}
