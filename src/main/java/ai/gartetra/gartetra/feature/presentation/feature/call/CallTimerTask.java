package ai.gartetra.gartetra.feature.presentation.feature.call;

import c5.j3_2;

import app.call.CallDuration;

import java.util.TimerTask;

public final class CallTimerTask extends TimerTask {
   public final CallViewModel viewModel;

   public CallTimerTask(CallViewModel viewModel) {
      super();
      this.viewModel = viewModel;
   }

   @Override
   public final void run() {
      CallViewModel viewModel = this.viewModel;
      j3_2 mutableUiState = viewModel.mutableUiState;
      j3_2 uiState = viewModel.uiState;
      CallViewModel.UiState value = (CallViewModel.UiState) uiState.getValue();
      CallDuration callDuration = ((CallViewModel.UiState) uiState.getValue()).callDuration;
      int seconds = ((CallViewModel.UiState) uiState.getValue()).callDuration.seconds + 1;
      callDuration.getClass();
      mutableUiState.setValue(CallViewModel.UiState.copy$default(value, null, 0, null, false, false, false, null, false, new CallDuration(seconds), false, null, false, 0, 31743));
   }
}
