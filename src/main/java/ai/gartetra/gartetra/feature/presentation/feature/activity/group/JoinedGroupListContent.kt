/*
 * Draws the joined-group screen body inside one box. It reads the chat list from the view model's
 * current uiState and shows either the R.string.No_Chats text, when the list is empty, or a list
 * built by j4.a_2.a whose content comes from GroupChatListPage. It then adds two parts driven by
 * isOverlayVisible. The state from n0_2.a is created once per call and shared by the list and the
 * page, and insets are applied both to the box modifier and to the list modifier.
 */
package ai.gartetra.gartetra.feature.presentation.feature.activity.group

import ai.gartetra.gartetra.R
import c5.a3_2
import c5.j2_2
import c5.y3_2
import androidx.navigation.NavController as k
import h6.x_2
import i4.f1_2
import i4.h_2
import j4.n0_2
import app.ui.scaffold.g9_2
import y4.o

/**
 * The navigator is only handed on to GroupChatListPage; the view model is read for uiState and
 * handed on as well.
 */
class JoinedGroupListContent(
    val insets: o,
    val viewModel: JoinedGroupListViewModel,
    val navigator: k
) :
    Function3<f1_2, c5.k, Int, Unit> {
    override fun invoke(innerPadding: f1_2, composer: c5.k, changed: Int) {
        var changed = changed
        // If the bits of changed under 0x0e are clear, they get 0x04 or 0x02 from
        // composer.H(innerPadding). For example, changed 0 with H false gives 0x02, and 0x02 and
        // 0x5b is 0x02, not 0x12, so the body below runs.
        if ((changed and 0x0e) == 0) {
            changed = changed or if (composer.H(innerPadding)) 0x04 else 0x02
        }
        // Everything below is skipped only when the masked flags equal 0x12 and composer.t()
        // returns true; any other combination runs the whole body again.
        if ((changed and 0x5b) == 0x12 && composer.t()) {
            composer.v()
        } else {
            // Created before the box so that the same state object reaches both j4.a_2.a and
            // GroupChatListPage.
            val scrollState = n0_2.a(composer)
            val companion = androidx.compose.ui.e_2.a_2.b
            // The list modifier repeats the first two steps here, g_2.d with 1.0f and then insets
            // through y4.k.a, but only this outer one also takes innerPadding.
            val modifier1 = androidx.compose.foundation.layout.f_2.d(
                y4.k.a(androidx.compose.foundation.layout.g_2.d(companion, 1.0f), insets),
                innerPadding
            )
            // Box layout holding the list or the empty text, the overlay and the toolbar
            composer.f(733328855)
            val measurePolicy = h_2.c(o5.a_2.a_3.a, false, composer)
            composer.f(-1323940314)
            val compositeKeyHash = composer.B()
            val localMap = composer.x()
            val factory = j6.e_2.a_2.b_4
            val boxContent = x_2.a(modifier1)
            if (composer.u() !is c5.d_2) {
                j2_2.h()
            }
            composer.s()
            if (composer.n()) {
                composer.I(factory)
            } else {
                composer.y()
            }
            y3_2.b(composer, measurePolicy, j6.e_2.a_2.g_4)
            y3_2.b(composer, localMap, j6.e_2.a_2.f_4)
            val setCompositeKeyHash = j6.e_2.a_2.j
            if (composer.n() || composer.g() != compositeKeyHash) {
                h.g_2.a(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            h.h_2.b(0, boxContent, a3_2(composer), composer, 2058660585)
            val boxScope = androidx.compose.foundation.layout.c_2.a
            // Read once for this pass. A null list places nothing for the list at all, neither the
            // text nor the list, while an empty one shows the No_Chats text.
            val chats = viewModel.uiState.value.chats
            // Each composer.f in this block is matched by a composer.E: one inside whichever
            // branch ran and one after the null check, so keep them paired when changing branches.
            composer.f(-1891152431)
            if (chats != null) {
                if (chats.isEmpty()) {
                    composer.f(-2093379787)
                    // Only the empty text is aligned within the box, through boxScope.c with
                    // o5.a_2.a_3.e; the list modifier uses no box alignment.
                    val emptyModifier = boxScope.c(companion, o5.a_2.a_3.e)
                    g9_2.b(
                        x1.h_2.h(R.string.No_Chats, composer), emptyModifier, 0L, 0L, null, null, null, 0L,
                        null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131068
                    )
                    composer.E()
                } else {
                    composer.f(-2093379533)
                    val listModifier = y4.k.a(androidx.compose.foundation.layout.g_2.d(companion, 1.0f), insets)
                    // GroupChatListPage receives the same chats snapshot that was checked above,
                    // so its content matches the branch chosen here.
                    j4.a_2.a(
                        listModifier,
                        scrollState,
                        null,
                        false,
                        null,
                        null,
                        null,
                        false,
                        GroupChatListPage(chats, viewModel, scrollState, navigator),
                        composer,
                        0,
                        252
                    )
                    composer.E()
                }
            }
            composer.E()
            val items = viewModel.uiState
            // This call and y4.f_2.a both read isOverlayVisible from the same uiState, so they
            // follow one flag, and both are emitted after the list inside the same box.
            androidx.compose.animation.a_2.d(
                items.value.isOverlayVisible,
                null,
                c4.g0_2.c(null, 0.0f, 3),
                c4.g0_2.d(null, 3),
                null,
                u1.a_2.c_4,
                composer,
                200064,
                18
            )
            // Aligned through boxScope.c with o5.a_2.a_3.b, and it also receives the insets.
            y4.f_2.a(
                items.value.isOverlayVisible,
                insets,
                boxScope.c(companion, o5.a_2.a_3.b),
                0L,
                g.a_2.s,
                false,
                composer,
                64,
                40
            )
            h.p.b(composer)
        }
    }
}
