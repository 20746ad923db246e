/*
 * Holds six prebuilt Compose lambdas, each wrapped in k5.a_2 with its own numeric key and false.
 * They cover a loading row, content for an AnimatedVisibilityScope, Unhide and Cancel labels for
 * RowScope, an Unhide title, and a text from R.string.show_chat_explain. Each is a property of a
 * singleton object, so every caller gets the same lambda instance.
 */
package ralnedor

import ai.gartetra.gartetra.R
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.g_2
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.ui.components.LoadingRow
import app.ui.scaffold.g9_2
import app.ui.scaffold.r1_2
import u5.b1_2
import u5.h0_2

object HiddenChatComposables {
	/**
	 * Lambdas with a scope receiver test changed against 81 and 16, while those taking only
	 * composer and changed use 11 and 2. In both cases the body is skipped only when the composer
	 * is also skipping.
	 */
	val loadingItem: k5.a_2 = k5.a_2(-505890012, { it: LazyItemScope, composer: Composer, changed: Int ->
		if ((changed and 81) != 16 || !composer.skipping) {
			LoadingRow(null, 0L, false, composer, 0, 7)
		} else {
			composer.skipToGroupEnd()
		}
		Unit
	}, false)

	/**
	 * Unlike the other five lambdas, this one has no skipping branch and ignores changed, so its
	 * body runs on every invocation.
	 */
	val animatedVisibilityContent: k5.a_2 = k5.a_2(1060310312, {
		it: AnimatedVisibilityScope, composer: Composer, changed: Int ->
		i4.h_2.a(
			androidx.compose.foundation.c_2.b(
				g_2.d(Modifier, 1.0F),
				h0_2.b(composer.consume(r1_2.a_5).f(), 0.6F),
				b1_2.a
			),
			composer,
			0
		)
		Unit
	}, false)

	val unhideButton: k5.a_2 = k5.a_2(1781091651, {
		it: RowScope, composer: Composer, changed: Int ->
		if ((changed and 81) != 16 || !composer.skipping) {
			g9_2.b(
				x1.h_2.h(R.string.Unhide, composer), null, 0L, 0L, null, null, null, 0L, null, null,
				0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
			)
		} else {
			composer.skipToGroupEnd()
		}
		Unit
	}, false)

	/**
	 * Same call as unhideButton except for R.string.Cancel and its key.
	 */
	val cancelButton: k5.a_2 = k5.a_2(-1110006459, {
		it: RowScope, composer: Composer, changed: Int ->
		if ((changed and 81) != 16 || !composer.skipping) {
			g9_2.b(
				x1.h_2.h(R.string.Cancel, composer), null, 0L, 0L, null, null, null, 0L, null, null,
				0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
			)
		} else {
			composer.skipToGroupEnd()
		}
		Unit
	}, false)

	/**
	 * Differs from the button labels by passing c6.e_2.l(18) and a fontWeight, and by using 199680
	 * and 131030 in place of 0 and 131070.
	 */
	val unhideTitle: k5.a_2 = k5.a_2(40813001, { composer: Composer, changed: Int ->
		if ((changed and 11) != 2 || !composer.skipping) {
			val text = x1.h_2.h(R.string.Unhide, composer)
			val fontWeight = v6.q.f
			g9_2.b(
				text, null, 0L, c6.e_2.l(18), null, fontWeight, null, 0L, null, null,
				0L, 0, false, 0, 0, null, null, composer, 199680, 0, 131030
			)
		} else {
			composer.skipToGroupEnd()
		}
		Unit
	}, false)

	/**
	 * Same shape as unhideTitle, but with 16 instead of 18, no fontWeight, and
	 * R.string.show_chat_explain.
	 */
	val showChatExplainText: k5.a_2 = k5.a_2(742747594, { composer: Composer, changed: Int ->
		if ((changed and 11) != 2 || !composer.skipping) {
			g9_2.b(
				x1.h_2.h(R.string.show_chat_explain, composer), null, 0L, c6.e_2.l(16), null, null, null,
				0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131062
			)
		} else {
			composer.skipToGroupEnd()
		}
		Unit
	}, false)
}
