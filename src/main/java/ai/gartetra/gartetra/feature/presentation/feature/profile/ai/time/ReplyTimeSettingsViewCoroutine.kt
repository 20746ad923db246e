/*
 * An invalid profile form returns the profile menu to the root route; otherwise it validates and
 * closes both pickers.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.ai.time

import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.AIProfileViewModel
import app.ui.scaffold.AICreateFormState
import app.viewer.NavigationRoute

suspend fun ReplyTimeSettingsViewCoroutine(
  profileModel: AIProfileViewModel,
  replyTimeModel: ReplyTimeSettingsViewModel,
  profileState: AICreateFormState
) {
  if (!profileState.validator.isValid()) {
    profileModel.setAiProfileMenu(NavigationRoute.ROOT)
    return
  }
  profileState.validator.validate()
  // Closing both pickers makes the view model check and possibly save the edited range.
  replyTimeModel.updateMinMaxPickerState(Pair(false,false))
}
