/*
 * Draws the MenuItem at a given index of its fixed list. invoke sets missing change bits for scope
 * and index, then calls v() when the masked bits equal 146 and composer.t() is true. Otherwise it
 * builds the wrapping node, passes the item, NavController and owner to ActivityItem, and ends
 * with E, F, E, E. The fields come from the constructor through init and do not change afterwards.
 */
package app.ui

import ai.gartetra.gartetra.feature.presentation.feature.activity.ActivityItem
import androidx.compose.ui.platform.c5_2
import about.MenuItem
import androidx.navigation.NavController
import nodes.NodeContentMaterializer
import nodes.NodeKeyHashUpdater

class ItemListContentB(
    owner: c5_2,
    viewModel: NavController,
    items: List<MenuItem>
) : (j4.b_2, Int, c5.k, Int) -> Unit {
    /**
     * Indexed directly in invoke. An index outside 0 until items.size throws rather than drawing
     * nothing.
     */
    val items: List<MenuItem>
    val viewModel: NavController
    val owner: c5_2
    override fun invoke(
        scope: j4.b_2,
        index: Int,
        composer: c5.k,
        changed: Int
    ) {
        var changed = changed
        // Existing bits are kept. Starting from 0, a false H(scope) and a false i(index) give 2 +
        // 16 = 18.
        if ((changed and 14) == 0) {
            changed = changed or if (composer.H(scope)) 4 else 2
        }
        if ((changed and 112) == 0) {
            changed = changed or if (composer.i(index)) 32 else 16
        }
        // 18 masked by 731 stays 18, not 146, so that call draws. Only when bit 128 is also set,
        // as with 146, can composer.t() lead to v().
        if ((changed and 731) == 146 && composer.t()) {
            composer.v()
        } else {
            val MenuItem: MenuItem = items[index]
            // Column wrapping the item
            val modifier = androidx.compose.foundation.layout.g_2.f(androidx.compose.ui.e_2.a_2.b, 1.0f)
            composer.f(-483455358)
            val measurePolicy = i4.o.a(i4.d_2.c, o5.a_2.a_3.m, composer)
            composer.f(-1323940314)
            // This hash is compared with composer.g() below. NodeKeyHashUpdater runs only when
            // they differ or composer.n() is true.
            val compositeKeyHash = composer.B()
            val localMap = composer.x()
            val nodeFactory = j6.e_2.a_2.b_4
            val content = h6.x_2.a(modifier)
            if (composer.u() !is c5.d_2) {
                c5.j2_2.h()
            }
            composer.s()
            if (composer.n()) {
                composer.I(nodeFactory)
            } else {
                composer.y()
            }
            c5.y3_2.b(composer, measurePolicy, j6.e_2.a_2.g_4)
            c5.y3_2.b(composer, localMap, j6.e_2.a_2.f_4)
            val setCompositeKeyHash = j6.e_2.a_2.j
            if (composer.n() || composer.g() != compositeKeyHash) {
                NodeKeyHashUpdater.update(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            NodeContentMaterializer.materialize(0, content, c5.a3_2(composer), composer, 2058660585)
            // 584 is passed unchanged on every call, whatever the change bits computed above.
            ActivityItem(MenuItem, viewModel, owner, composer, 584)
            composer.E()
            composer.F()
            composer.E()
            composer.E()
        }
    }

    /**
     * All three fields are assigned once here, and every drawing call reads them.
     */
    init {
        this.items = items
        this.viewModel = viewModel
        this.owner = owner
    }
}
