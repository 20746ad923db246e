package ai.gartetra.gartetra.feature.presentation.feature.profile.common

import ai.gartetra.gartetra.feature.presentation.feature.activity.MainActivity

class OnBackPressedAction(private val context: MainActivity?) : () -> Unit {
    override fun invoke() {
        context?.onBackPressedDispatcher?.onBackPressed()
    }
}
