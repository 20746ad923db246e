/*
 * Builds the password-reset "email sent" content through direct composer calls. An outer column
 * holds a spacer, the title, a spacer, the message and a 16-unit spacer. A nested column follows,
 * with a modifier built from u5.h0_2.b(u5.h0_2.j, 0.4f) and b1_2.a, and it holds the password
 * requirements text. Both columns go through the same sequence: open the groups, read the key hash
 * and local map, create or reuse the node, set the measure policy and locals, then run the
 * content. The nested column starts before any of the outer column's closing calls, and all
 * closing calls come together at the end.
 */
package app.settings.ui

import ai.gartetra.gartetra.R
import app.privacy.Emitter
import app.privacy.Helpers
import u5.b1_2

object PasswordResetSentContent : Function3<i4.f1_2, c5.k, Int, Unit> {
    override fun invoke(contentPadding: i4.f1_2, composer: c5.k, i: Int) {
        // Same change-bit folding as ChangeEmailSentContent: with i=0, changed becomes 4 or 2
        // depending on composer.H(contentPadding).
        val changed = if ((i and 14) == 0) i or (if (composer.H(contentPadding)) 4 else 2) else i
        // Returns early only when the bits under mask 91 equal 18 and composer.t() is true. For
        // example, changed=18 returns here and changed=4 does not.
        if ((changed and 91) == 18 && composer.t()) {
            composer.v()
            return
        }
        val companion = androidx.compose.ui.e_2.a_2.b
        val modifier = d1.a_2.s(
            androidx.compose.foundation.layout.f_2.e(
                androidx.compose.foundation.layout.f_2.d(androidx.compose.foundation.layout.g_2.d(companion, 1.0f), contentPadding),
                12f
            ),
            d1.a_2.q(composer)
        )
        composer.f(-483455358)
        // The arrangement and alignment are kept in locals so the requirements column gets its
        // measure policy from the same inputs.
        val arrangement = i4.d_2.c
        val alignment = o5.a_2.a_3.m
        val measurePolicy = i4.o.a(arrangement, alignment, composer)
        composer.f(-1323940314)
        val compositeKeyHash = composer.B()
        val localMap = composer.x()
        val nodeFactory = j6.e_2.a_2.b_4
        val content = h6.x_2.a(modifier)
        if (composer.u() !is c5.d_2) {
            c5.j2_2.h()
            throw NullPointerException()
        }
        composer.s()
        if (composer.n()) {
            composer.I(nodeFactory)
        } else {
            composer.y()
        }
        // The setters are held in locals because both columns apply them, the nested one without
        // reading them again.
        val setMeasurePolicy = j6.e_2.a_2.g_4
        c5.y3_2.b(composer, measurePolicy, setMeasurePolicy)
        val setLocalMap = j6.e_2.a_2.f_4
        c5.y3_2.b(composer, localMap, setLocalMap)
        val setCompositeKeyHash = j6.e_2.a_2.j
        // Re-emits the outer key hash when composer.n() is true or composer.g() differs from the
        // value read at the start of this node.
        if (composer.n() || composer.g() != compositeKeyHash) {
            Emitter.emitPair(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
        }
        Helpers.invokeAndFlush(0, content, c5.a3_2(composer), composer, 2058660585)
        e1.b_2.c(androidx.compose.foundation.layout.g_2.h(companion, c5.j2_2.c(R.dimen.message_vertical_padding, composer)), composer)
        val title = x1.h_2.h(R.string.password_reset_email_sent_title, composer)
        val titleStyle = (composer.e(t4.i9_2.b) as t4.h9_2).e
        t4.g9_2.b(title, null, 0L, 0L, null, null, null, 0L, null, b7.h_2(3), 0L, 0, false, 0, 0, null, titleStyle, composer, 0, 0, 65022)
        e1.b_2.c(androidx.compose.foundation.layout.g_2.h(companion, c5.j2_2.c(R.dimen.message_vertical_padding, composer)), composer)
        t4.g9_2.b(x1.h_2.h(R.string.password_reset_email_sent_message, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
        // spacing (16f) is used twice: as the height of the gap before the box and as the
        // requirements text padding.
        val spacing = 16f
        e1.b_2.c(androidx.compose.foundation.layout.g_2.h(companion, spacing), composer)
        // Bordered box holding the password requirements
        val requirementsModifier = androidx.compose.foundation.c_2.b(companion, u5.h0_2.b(u5.h0_2.j, 0.4f), b1_2.a)
        // The same group keys as the outer column are opened again while the outer column is still
        // open, so this column is emitted inside it.
        composer.f(-483455358)
        val requirementsMeasurePolicy = i4.o.a(arrangement, alignment, composer)
        composer.f(-1323940314)
        val requirementsKeyHash = composer.B()
        val requirementsLocalMap = composer.x()
        // Unlike the outer column, this one has no fill or padding of its own, only the background
        // modifier built above.
        val requirementsContent = h6.x_2.a(requirementsModifier)
        if (composer.u() !is c5.d_2) {
            c5.j2_2.h()
            throw NullPointerException()
        }
        composer.s()
        // Reuses the outer nodeFactory. The create-or-reuse choice is made separately for this
        // node.
        if (composer.n()) {
            composer.I(nodeFactory)
        } else {
            composer.y()
        }
        c5.y3_2.b(composer, requirementsMeasurePolicy, setMeasurePolicy)
        c5.y3_2.b(composer, requirementsLocalMap, setLocalMap)
        // The nested key hash is compared on its own, so one column's node can reuse its hash
        // while the other's is emitted again.
        if (composer.n() || composer.g() != requirementsKeyHash) {
            Emitter.emitPair(requirementsKeyHash, composer, requirementsKeyHash, setCompositeKeyHash)
        }
        Helpers.invokeAndFlush(0, requirementsContent, c5.a3_2(composer), composer, 2058660585)
        // This call passes a padding modifier of spacing and the flag 48. Its mask 131068 differs
        // from the message call's 131070 only in the bit with value 2.
        t4.g9_2.b(x1.h_2.h(R.string.password_requirements_message, composer), androidx.compose.foundation.layout.f_2.e(companion, spacing), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 48, 0, 131068)
        // The closing calls run the pattern E, F, E, E twice, matching the two columns started
        // above.
        composer.E()
        composer.F()
        composer.E()
        composer.E()
        composer.E()
        composer.F()
        composer.E()
        composer.E()
    }
}
