/*
 * A no-argument callback that calls activity.q_2.c() on the MainActivity it holds. It keeps no
 * state of its own.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.user

import ai.gartetra.gartetra.feature.presentation.feature.activity.MainActivity
import kotlin.jvm.functions.Function0

class OnBackPressedAction(
    private val activity: MainActivity
):Function0<Unit>{

    override fun invoke() {
        activity.q_2.c()
    }
}
