/*
 * A no-argument callback that forwards each call to activity.q_2.c().
 */
package app.report.ui

import ai.gartetra.gartetra.feature.presentation.feature.activity.MainActivity

class ActivityBackAction(val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.q_2.c()
    }
}
