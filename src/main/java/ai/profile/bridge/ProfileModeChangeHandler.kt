package ai.profile.bridge

import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.AIProfileViewModel
import app.ui.scaffold.BinaryChoice

class ProfileModeChangeHandler(private val viewModel: AIProfileViewModel)
        : (BinaryChoice) -> Boolean {
    // The change itself is always accepted; only the first two values update the view model.
    override operator fun invoke(choice: BinaryChoice): Boolean {
        // This branches on ordinal, so reordering BinaryChoice changes which choice turns data
        // progress on.
        when (choice.ordinal) {
            0 -> viewModel.setDataProgress(false)
            1 -> viewModel.setDataProgress(true)
        }
        return true
    }
}
