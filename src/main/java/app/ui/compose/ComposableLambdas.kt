/*
 * Holds reusable composable lambdas, each wrapped in ComposableLambdaImpl with a fixed key and no
 * tracking. The navigation title and overflow menu lambdas show a localized text and a menu icon.
 * The bottom sheet and top app bar lambdas draw nothing in either branch.
 */
package app.ui.compose

import ai.gartetra.gartetra.R
import c5.Composer
import i4.ColumnScope
import i4.RowScope
import k5.ComposableLambdaImpl
import app.ui.scaffold.Icon
import app.ui.scaffold.Text
import v4.menuIcon
import app.ui2.stringResource

object ComposableLambdas {

    val bottomSheetScaffoldContent = ComposableLambdaImpl(1680111038, { _: ColumnScope, composer: Composer, changed: Int ->
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        }
    }, false)

    val navigationTitleContent = ComposableLambdaImpl(-130939347, { composer: Composer, changed: Int ->
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Only the localized title and the composer carry real values; every other argument is
            // passed as zero, null or false.
            Text(
                stringResource(R.string.conversation_model_selection_navigation_title, composer), null, 0L,
                0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
            )
        }
    }, false)

    val overflowMenuContent = ComposableLambdaImpl(1371606863, { composer: Composer, changed: Int ->
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The overflow menu string serves as the icon's content description.
            Icon(menuIcon(), stringResource(R.string.overflow_menu, composer), null, 0L, composer, 0, 12)
        }
    }, false)

    val topAppBarContent = ComposableLambdaImpl(-800341406, { _: RowScope, composer: Composer, changed: Int ->
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        }
    }, false)
}
