/*
 * Callback that calls activity.q_2.c() on a non-null MainActivity, with no null checks.
 */
package app.settings.ui

import ai.gartetra.gartetra.feature.presentation.feature.activity.MainActivity

class OnBackPressedAction(val activity: MainActivity) : () -> kotlin.Unit {
    override fun invoke() {
        activity.q_2.c();
    };

}
