package ai.gartetra.gartetra.feature.presentation.feature.profile.user.delete

import ai.gartetra.gartetra.feature.presentation.feature.activity.MainActivity

internal open class BackPressHandler constructor(
    private val activity: MainActivity?
) : Function0<Unit> {
    override fun invoke() {
        activity?.onBackPressedDispatcher?.onBackPressed()
    }
}
