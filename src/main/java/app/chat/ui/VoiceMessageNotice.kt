/*
 * Shows R.string.notice_about_consuming_point_to_play_voice_message inside a single-child column.
 * It follows the same step order as ChatThemesNotice: measure policy and materializer, node
 * creation or reuse, key-hash update, materialize, text, then LayoutGroups.end. The text uses the
 * style stored under i9_2.b and a modifier derived from the column's base modifier.
 */
package app.chat.ui

import ai.gartetra.gartetra.R
import androidx.compose.foundation.layout.f_2
import c5.y3_2
import composeutil.CompositeKeyHash
import composeutil.LayoutContent
import composeutil.LayoutGroups
import kotlin.jvm.functions.Function2
import app.ui.scaffold.g9_2
import app.ui.scaffold.h9_2
import app.ui.scaffold.i9_2

object VoiceMessageNotice : Function2<c5.k, Int, Unit> {
    override fun invoke(composer: c5.k, changed: Int) {
        if ((changed and 0xb) == 2 && composer.t()) {
            composer.v()
        } else {
            // Column holding a single notice text, expanded into composer calls
            composer.f(-483455358)
            val modifier = androidx.compose.ui.e_2.a_2.b
            val measurePolicy = i4.o.a(i4.d_2.c, o5.a_2.a_3.m, composer)
            composer.f(-1323940314)
            val compositeKeyHash = composer.B()
            val localMap = composer.x()
            val nodeFactory = j6.e_2.a_2.b_4
            val materializer = h6.x_2.a(modifier)
            // When composer.u() is not a c5.d_2, c5.j2_2.h() is called before composer.s() and the
            // node step.
            if (composer.u() !is c5.d_2) {
                c5.j2_2.h()
            }
            composer.s()
            // The node factory is passed to composer.I only when composer.n() is true; otherwise
            // composer.y() is called and the factory goes unused.
            if (composer.n()) {
                composer.I(nodeFactory)
            } else {
                composer.y()
            }
            y3_2.b(composer, measurePolicy, j6.e_2.a_2.g_4)
            y3_2.b(composer, localMap, j6.e_2.a_2.f_4)
            val setCompositeKeyHash = j6.e_2.a_2.j
            // When neither condition holds, this block is skipped and the stored hash is left as
            // is. Whenever composer.n() is true, the update runs regardless of composer.g().
            if (composer.n() || composer.g() != compositeKeyHash) {
                CompositeKeyHash.update(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            // The text must stay after this call and before LayoutGroups.end to be emitted as the
            // column's content.
            LayoutContent.materialize(0, materializer, c5.a3_2(composer), composer, 2058660585)
            val text = x1.h_2.h(
                R.string.notice_about_consuming_point_to_play_voice_message,
                composer
            )
            val style =
                (composer.e(i9_2.b) as h9_2).i
            // Passes both a modifier and the looked-up style, which the button labels leave null.
            g9_2.b(
                text,
                f_2.i(
                    modifier,
                    0.0f,
                    0.0f,
                    0.0f,
                    16.0f,
                    7
                ),
                0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                style,
                composer,
                48,
                0,
                65532
            )
            LayoutGroups.end(composer)
        }
    }
}
