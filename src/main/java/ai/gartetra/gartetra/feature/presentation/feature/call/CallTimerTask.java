/*
 * Forwards each timer firing to the view model's tick method, which runs on whatever thread the
 * scheduling Timer uses.
 */
package ai.gartetra.gartetra.feature.presentation.feature.call;

import java.util.TimerTask;

public final class CallTimerTask extends TimerTask {
   public final CallViewModel viewModel;

   public CallTimerTask(CallViewModel viewModel) {
      super();
      this.viewModel = viewModel;
   }

   @Override
   public final void run() {
      this.viewModel.tick();
   }
}
