package ai.gartetra.gartetra.feature.presentation.feature.settings

import ai.gartetra.gartetra.feature.presentation.feature.activity.MainActivity

class ActivityBackAction(private val activity: MainActivity?) : () -> Unit {
    override fun invoke() {
        activity?.apply {
            onBackPressedDispatcher.onBackPressed()
        }
    }
}
