/*
 * Row content for the bottom navigation. For each AuthenticatedEvent it calls c0_2.c with the row
 * scope and a selection flag. It also passes a TabSelectAction click handler and wrapped
 * TabItemContent and BottomNavLabel lambdas under fixed keys. SelectedItemColor is the selected
 * color and the c() value of r1_2.a_5 is the unselected one.
 */
package app.ui.authenticated

import ai.gartetra.gartetra.feature.presentation.feature.authenticated.AuthenticatedEvent
import ai.gartetra.gartetra.feature.presentation.feature.authenticated.AuthenticatedViewModel
import ai.gartetra.gartetra.feature.presentation.feature.authenticated.TabItemContent
import ai.gartetra.gartetra.feature.presentation.feature.authenticated.TabSelectAction
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import k5.b_2
import app.ui.scaffold.c0_2
import app.ui.scaffold.r1_2
import app.theme.SelectedItemColor

class BottomNavigationContent(
    private val viewModel: AuthenticatedViewModel,
    private val navItems: List<AuthenticatedEvent>,
    private val onSelectItem: () -> Unit,
) : (RowScope, Composer, Int) -> Unit {
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        // Marks whether the row scope changed so that an unchanged, skipping call can be skipped
        val dirty = if ((changed and 0x0E) == 0) changed or (if (composer.H(scope)) 4 else 2) else changed
        // Worked cases: changed = 0x10 with composer.H(scope) false gives dirty = 0x12, which
        // matches, so composer.t() decides whether to skip. If H returns true, dirty = 0x14,
        // masked to 0x10, so the items are always emitted.
        if ((dirty and 0x5B) == 0x12 && composer.t()) {
            composer.v()
        } else {
            navItems.forEach { item ->
                val selected = item.dismissible
                val selectedColor = SelectedItemColor
                val unselectedColor = composer.e(r1_2.a_5).c()
                c0_2.c(
                    scope,
                    selected,
                    TabSelectAction(item, onSelectItem, viewModel),
                    b_2.b(composer, 1086199070, TabItemContent(item, viewModel)),
                    null,
                    false,
                    b_2.b(composer, -1181098399, BottomNavLabel(item)),
                    false,
                    null,
                    selectedColor,
                    unselectedColor,
                    composer,
                    (dirty and 0x0E) or 0x180C00,
                    0,
                    216,
                )
            }
        }
    }
}
