/*
 * Draws the add-members grid cell through direct composer calls: a column holding a clickable
 * icon, an Add label and a spacer. A click runs AddMembersClickAction with the view model and the
 * s5.i_2 value passed in. The icon description comes from R.string.Add_members and the label from
 * R.string.Add. The index argument decides whether the whole body can be skipped.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chatlist

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.data.api.client.ModifierAlignment
import android.graphics.PorterDuffColorFilter
import android.os.Build
import androidx.compose.foundation.layout.HorizontalAlignElement
import c5.a3_2
import c5.j2_2
import c5.y3_2
import app.ui.scaffold.g9_2
import app.ui.scaffold.r1_2

class AddMembersItemContent(
    private val scope: i4.p,
    private val viewModel: CreateGroupViewModel,
    private val navController: s5.i_2
) : Function3<k4.z_2, c5.k, Int, Unit> {
    override fun invoke(item: k4.z_2, composer: c5.k, index: Int) {
        // Nothing changed and the composer may skip this group
        if ((index and 81) == 16 && composer.t()) {
            composer.v()
        } else {
            val companion = androidx.compose.ui.e_2.a_2.b
            val paddedModifier = androidx.compose.foundation.layout.f_2.g(companion, 0.0f, 4f, 1)
            val centerHorizontally = o5.a_2.a_3.n
            // centerHorizontally is used here, for the icon and for the label, so changing it
            // moves all three together.
            val columnModifier = scope.b(paddedModifier, centerHorizontally)

            // Column holding the add button, its label and a spacer
            composer.f(-483455358)
            val measurePolicy = i4.o.a(i4.d_2.c, o5.a_2.a_3.m, composer)
            composer.f(-1323940314)
            // The hash is read before the node calls so it can be compared with composer.g()
            // below.
            val compositeKeyHash = composer.B()
            val localMap = composer.x()
            val nodeFactory = j6.e_2.a_2.b_4
            val columnContent = h6.x_2.a(columnModifier)
            if (composer.u() !is c5.d_2) {
                j2_2.h()
            }
            composer.s()
            if (composer.n()) {
                composer.I(nodeFactory)
            } else {
                composer.y()
            }
            y3_2.b(composer, measurePolicy, j6.e_2.a_2.g_4)
            y3_2.b(composer, localMap, j6.e_2.a_2.f_4)
            val setCompositeKeyHash = j6.e_2.a_2.j
            // The hash is passed on when composer.n() is true or when composer.g() differs from
            // the value read above; otherwise this call is left out.
            if (composer.n() || composer.g() != compositeKeyHash) {
                h.g_2.a(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            columnContent.invoke(a3_2(composer), composer, 0)
            composer.f(2058660585)

            val addIcon = v4.a_2.a()
            val addMembersDescription = x1.h_2.h(R.string.Add_members, composer)
            val sizedModifier = androidx.compose.foundation.layout.g_2.p(companion, 64f)
            // spacing is shared. It pads the icon, is the last size argument of the label modifier
            // and sizes the trailing spacer, so one edit changes all three.
            val spacing = 8f
            val paddedIconModifier = androidx.compose.foundation.layout.f_2.e(sizedModifier, spacing)
            // The same shape value goes to both wrapping calls below, so it only needs changing
            // here.
            val shape = p4.h_2.a
            val iconModifier = androidx.compose.foundation.g_2.b(
                androidx.compose.foundation.c_2.b(
                    ModifierAlignment.alignHorizontally(
                        centerHorizontally,
                        h2.e_2.o(paddedIconModifier, shape)
                    ),
                    g.a_2.p,
                    shape
                ),
                false,
                AddMembersClickAction(viewModel, navController),
                7
            )
            val contentScale = h6.f_2.a_2.a
            val tint = composer.e(r1_2.a_5).f()
            // Both branches build the filter from the same tint and the value 5. From API 29 the
            // first call is used; below that, a PorterDuffColorFilter is built from a converted
            // color and a mode derived from 5.
            val colorFilter = u5.y_2(
                tint,
                5,
                if (Build.VERSION.SDK_INT >= 29) u5.z_2.a.a(tint, 5)
                else PorterDuffColorFilter(u5.j0_2.h(tint), u5.n.b(5))
            )
            composer.f(1595907091)
            val iconAlignment = o5.a_2.a_3.e
            // The icon call sits between composer.f(1595907091) and the composer.E() after it;
            // move the three together.
            e4.o0_2.a(
                y5.o.b(addIcon, composer),
                addMembersDescription,
                iconModifier,
                iconAlignment,
                contentScale,
                1.0f,
                colorFilter,
                composer,
                24584,
                0
            )
            composer.E()

            val addLabel = x1.h_2.h(R.string.Add, composer)
            val labelModifier = androidx.compose.foundation.layout.f_2.i(
                HorizontalAlignElement(centerHorizontally),
                0.0f,
                0.0f,
                0.0f,
                spacing,
                7
            )
            // The label text size is derived from the literal 12.
            val fontSize = c6.e_2.l(12)
            g9_2.b(
                addLabel, labelModifier, 0L, fontSize, null, null, null, 0L, null, null, 0L, 2, false, 1, 0,
                null, null, composer, 3072, 3120, 120820
            )
            e1.b_2.c(androidx.compose.foundation.layout.g_2.h(companion, spacing), composer)
            // The E, F, E, E calls here line up in reverse with the f(2058660585), s(),
            // f(-1323940314) and f(-483455358) calls above. Keep that count and order when adding
            // or removing any of them.
            composer.E()
            composer.F()
            composer.E()
            composer.E()
        }
    }
}
