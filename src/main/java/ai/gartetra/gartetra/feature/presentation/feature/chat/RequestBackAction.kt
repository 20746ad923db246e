/*
 * Forwards every invoke to the activity's navigationBackHandler.onBack, holding the activity for
 * as long as the lambda exists.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chat

import ai.gartetra.gartetra.feature.presentation.feature.activity.MainActivity
import kotlin.jvm.internal.Lambda

class RequestBackAction(
    @JvmField val activity: MainActivity,
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        activity.navigationBackHandler.onBack()
    }
}
