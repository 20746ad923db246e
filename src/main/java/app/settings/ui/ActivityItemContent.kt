/*
 * Draws one entry of a lazy list by index, as a function object the list calls with its item
 * scope, the index, the composer and change flags. It looks up the menu item at that index and
 * draws it with ActivityItem, passing along the navigation controller and URI handler.
 */
package app.settings.ui

import about.MenuItem
import ai.gartetra.gartetra.feature.presentation.feature.activity.ActivityItem
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.UriHandler
import androidx.navigation.NavController

internal class ActivityItemContent(
    private val uriHandler: UriHandler,
    private val navController: NavController,
    private val items: List<MenuItem>
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    public override fun invoke(
        `$this$item`: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        // dirty starts from the caller's flags. Where the caller left the bits tested for the
        // scope or the index empty, the composer is asked whether that argument changed, and the
        // answer is merged in.
        var dirty = changed
        if ((changed and 0xe) == 0) {
            dirty = (if (composer.changed(`$this$item`)) 4 else 2) or changed
        }
        if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // Nothing to redraw when the scope and index are unchanged
        if ((dirty and 0x2db) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // index must lie inside items, or the list lookup throws.
            ActivityItem(items[index], navController, uriHandler, composer, 584)
        }
    }
}
