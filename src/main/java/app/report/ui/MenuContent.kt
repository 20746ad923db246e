/*
 * Callback taking a composer and a change mask that, unless skipped, calls l4_2.a with a back
 * action for the activity and the overflow-menu lambda.
 */
package app.report.ui

import ai.gartetra.gartetra.feature.presentation.feature.activity.MainActivity
import app.ui.scaffold.l4_2

class MenuContent(val activity: MainActivity) : (c5.k, Int) -> Unit  {
    override fun invoke(
        Composer: c5.k,
        i: Int
    ) {
        // When the changed bits (i and 0xb) equal 2 and Composer.t() is true, only Composer.v()
        // runs and nothing else is called.
        if ((i and 0xb) == 2 && Composer.t()) Composer.v() else {
            l4_2.a(
                ActivityBackAction(activity),
                null, false, null, OverflowMenuLambdas.overflowMenuLambda, Composer, 24576, 14
            )
        }
    }
}
