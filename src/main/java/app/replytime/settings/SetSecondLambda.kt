/*
 * Forwards an Int to the view model through updateTimeDisplay(second = value). The value is not
 * validated in this class.
 */
package app.replytime.settings

import ai.gartetra.gartetra.feature.presentation.feature.profile.group.time.ReplyTimeSettingsViewModel

class SetSecondLambda(
    private val viewModel: ReplyTimeSettingsViewModel
) : Function1<Int, Unit> {

    override fun invoke(value: Int) {
        viewModel.updateTimeDisplay(second = value)
    }
}
