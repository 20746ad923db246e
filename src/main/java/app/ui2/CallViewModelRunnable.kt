/*
 * Runs one of two actions on target, chosen by kind: 0 calls showAdDialogOrLoadAd on a
 * CallViewModel, and any other kind invokes target as a function.
 */
package app.ui2

import ai.gartetra.gartetra.feature.presentation.feature.call.CallViewModel
import kotlin.jvm.functions.Function0

class CallViewModelRunnable(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        if (kind == 0) {
            (target as CallViewModel).showAdDialogOrLoadAd()
        } else {
            (target as Function0<Unit>).invoke()
        }
    }
}
