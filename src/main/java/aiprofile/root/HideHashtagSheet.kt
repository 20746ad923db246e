/*
 * Hides the overflow menu by calling setOverflowMenuVisible(false) on the view model whenever it
 * is invoked.
 */
package aiprofile.root

import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.AIProfileViewModel

class HideHashtagSheet(val viewModel: AIProfileViewModel) : Function0<Unit> {
    override fun invoke() {
        this.viewModel.setOverflowMenuVisible(false)
    }
}
