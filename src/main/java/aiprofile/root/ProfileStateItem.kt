package aiprofile.root

import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.AIProfileViewModel
import app.ui.components.LoadingRow

/**
 * Shows the loading indicator while the view model reports data in progress.
 */
class ProfileStateItem(
  val viewModel: AIProfileViewModel
) : Function3<j4.b_2, c5.k, Int, Unit> {
  override fun invoke(scope: j4.b_2, composer: c5.k, changed: Int) {
    if ((changed and 0b1010001) == 16 && composer.t()) {
      composer.v()
    } else if (viewModel.uiState.value.isDataProgress) {
      LoadingRow(null, 0L, false, composer, 0, 7)
    }
  }
}
