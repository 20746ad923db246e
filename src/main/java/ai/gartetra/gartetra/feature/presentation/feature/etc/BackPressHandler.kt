package ai.gartetra.gartetra.feature.presentation.feature.etc

import ai.gartetra.gartetra.feature.presentation.feature.activity.MainActivity

class BackPressHandler(private val activity: MainActivity?) : () -> Unit {
    override fun invoke() {
        activity?.onBackPressedDispatcher?.onBackPressed()
    }
}
