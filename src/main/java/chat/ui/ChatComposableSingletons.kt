/*
 * Holds nine composable lambdas as properties of a singleton object, so each is built once when
 * the object is first loaded and every read returns that same instance. Each is passed to k5.a_2
 * along with an integer key and false. Seven take a receiver plus the composer and flag integer.
 * The other two take only the composer and flag integer, so they test a different mask. The bodies
 * emit LoadingRow, a TextBox with the no-chats string, a layer drawn through i4.h_2.a, or the
 * Cancel, Hide and hide-explanation labels.
 */
package chat.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.linkify.TextBox
import app.theme.AppColors
import app.ui.components.LoadingRow
import ai.gartetra.gartetra.R

// Shared composable lambdas for the chat list and the hide-chat dialog.
// Each lambda skips its body when the composer reports that nothing changed.
object ChatComposableSingletons {
    val lambda1614476942 = k5.a_2(1614476942, { _: j4.b_2, composer: Composer, changed: Int ->
        if (changed and 0x51 != 0x10 || !composer.skipping) {
            LoadingRow(null, 0L, false, composer, 0, 7);
        } else {
            // Reuses what the previous composition emitted for this group instead of emitting
            // nothing, so the output stays on screen when skipped.
            composer.skipToGroupEnd();
        }
    }, false)
    /**
     * The key passed is negative even though the property name shows no sign; the literal
     * argument, not the name, is what reaches k5.a_2.
     */
    val lambda243235611 = k5.a_2(-243235611, { _: j4.b_2, composer: Composer, changed: Int ->
        if (changed and 0x51 != 0x10 || !composer.skipping) {
            // Unlike the other calls here, the composer is the second argument and the text is
            // last.
            TextBox(
                0,
                composer,
                stringResource(R.string.No_Chats, composer),
            );
        } else {
            composer.skipToGroupEnd();
        }
    }, false)
    /**
     * Same body as lambda1614476942; only the key differs, so each one keeps its own group.
     */
    val lambda1349212535 = k5.a_2(-1349212535, { _: j4.b_2, composer: Composer, changed: Int ->
        if (changed and 0x51 != 0x10 || !composer.skipping) {
            LoadingRow(null, 0L, false, composer, 0, 7);
        } else {
            composer.skipToGroupEnd();
        }
    }, false)
    /**
     * Has no changed-flag test and no skipToGroupEnd branch, so the body runs on every invocation
     * and changed is unused.
     */
    val lambda1284463351 = k5.a_2(1284463351, { _: AnimatedVisibilityScope, composer: Composer, changed: Int ->
        i4.h_2.a(
            androidx.compose.foundation.layout.g_2.d(Modifier, 1.0F)
                .background(
                    u5.h0_2.b(composer.consume(t4.r1_2.a_5).f(), 0.6F),
                    u5.b1_2.a,
                ),
            composer,
            0b000000,
        );
    }, false)
    val lambda1724996894 = k5.a_2(1724996894, { _: RowScope, composer: Composer, changed: Int ->
        if (changed and 0x51 != 0x10 || !composer.skipping) {
            // Unlike the Cancel label in lambda1209313799, this call passes AppColors.primary in
            // the third slot, and its final flag literal also differs from that call's.
            t4.g9_2.b(
                stringResource(R.string.Cancel, composer),
                null,
                AppColors.primary,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0b0000000000000000,
                0b0000000000000000,
                null,
                null,
                composer,
                0b000000000000000000000000,
                0b0000000000000000,
                0b000000011111111111111010,
            );
        } else {
            composer.skipToGroupEnd();
        }
    }, false)
    val lambda1473961289 = k5.a_2(1473961289, { _: RowScope, composer: Composer, changed: Int ->
        if (changed and 0x51 != 0x10 || !composer.skipping) {
            // Plain Hide label with every optional slot left at 0L, null or false.
            t4.g9_2.b(
                stringResource(R.string.Hide, composer),
                null,
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0b0000000000000000,
                0b0000000000000000,
                null,
                null,
                composer,
                0b000000000000000000000000,
                0b0000000000000000,
                0b000000011111111111111110,
            );
        } else {
            composer.skipToGroupEnd();
        }
    }, false)
    val lambda1209313799 = k5.a_2(1209313799, { _: RowScope, composer: Composer, changed: Int ->
        if (changed and 0x51 != 0x10 || !composer.skipping) {
            t4.g9_2.b(
                stringResource(R.string.Cancel, composer),
                null,
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0b0000000000000000,
                0b0000000000000000,
                null,
                null,
                composer,
                0b000000000000000000000000,
                0b0000000000000000,
                0b000000011111111111111110,
            );
        } else {
            composer.skipToGroupEnd();
        }
    }, false)
    /**
     * With no receiver the mask is 0b01011. For example, changed 0b00010 masks to 0b00010 and may
     * skip, while 0b00011 masks to 0b00011 and runs.
     */
    val lambda445348093 = k5.a_2(-445348093, { composer: Composer, changed: Int ->
        if (changed and 0b01011 != 0b00010 || !composer.skipping) {
            // Differs from the RowScope Hide label by passing c6.e_2.l(18) and v6.q.f, and by a
            // nonzero third-from-last flag literal.
            t4.g9_2.b(
                stringResource(R.string.Hide, composer),
                null,
                0L,
                c6.e_2.l(18),
                null,
                v6.q.f,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0b0000000000000000,
                0b0000000000000000,
                null,
                null,
                composer,
                0b000000110000110000000000,
                0b0000000000000000,
                0b000000011111111111010110,
            );
        } else {
            composer.skipToGroupEnd();
        }
    }, false)
    val lambda577671838 = k5.a_2(-577671838, { composer: Composer, changed: Int ->
        if (changed and 0b01011 != 0b00010 || !composer.skipping) {
            // Passes c6.e_2.l(16) but no v6.q.f, and its flag literals differ from the Hide call
            // above to match.
            t4.g9_2.b(
                stringResource(R.string.hide_chat_explain, composer),
                null,
                0L,
                c6.e_2.l(16),
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0b0000000000000000,
                0b0000000000000000,
                null,
                null,
                composer,
                0b000000000000110000000000,
                0b0000000000000000,
                0b000000011111111111110110,
            );
        } else {
            composer.skipToGroupEnd();
        }
    }, false)
}
