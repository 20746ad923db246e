/*
 * Draws one list row for the GDPR privacy settings. The row is laid out with the measure policy
 * from i4.m1_2.a and holds an icon and a text with a layout weight of 1. The row modifier carries
 * a ShowConsentFormAction built from the constructor's activity and context, so a null activity
 * makes that action return at once. The icon is a vector named Filled.Assignment. It is built path
 * by path on the first pass and cached in the static field v4.g_2.a, so later rows and
 * recompositions reuse one instance. The row node is emitted with the same create-or-reuse
 * sequence as the email-sent screens.
 */
package app.settings.ui

import ai.gartetra.gartetra.feature.presentation.feature.activity.MainActivity
import ai.gartetra.gartetra.R
import android.content.Context
import androidx.compose.foundation.layout.LayoutWeightElement
import app.privacy.DynamicLinkComponent
import app.privacy.Emitter
import app.privacy.Helpers
import app.theme.AppColors

class PrivacySettingsItem(val activity: MainActivity?, val context: Context) : Function3<j4.b_2, c5.k, Int, Unit> {

    override fun invoke(itemScope: j4.b_2, composer: c5.k, changed: Int) {
        // Mask 81 is binary 1010001. The body is bypassed only when bit 4 is set, bits 0 and 6 are
        // clear, and composer.t() is true. For example, changed=16 bypasses, while changed=17
        // gives 17 and composes.
        if ((changed and 81) == 16 && composer.t()) {
            composer.v()
        } else {
            val companion = androidx.compose.ui.e_2.a_2.b
            // The chain is built inside out. It starts from companion with 1.0f, then attaches
            // ShowConsentFormAction with false and 7, and the outer call adds 16f.
            val modifier = androidx.compose.foundation.layout.f_2.e(
                androidx.compose.foundation.g_2.b(androidx.compose.foundation.layout.g_2.f(companion, 1.0f), false,
                    ShowConsentFormAction(activity, context), 7),
                16f
            )
            composer.f(693286680)
            val measurePolicy = i4.m1_2.a(i4.d_2.a, o5.a_2.a_3.j, composer)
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
            c5.y3_2.b(composer, measurePolicy, j6.e_2.a_2.g_4)
            c5.y3_2.b(composer, localMap, j6.e_2.a_2.f_4)
            val setCompositeKeyHash = j6.e_2.a_2.j
            if (composer.n() || composer.g() != compositeKeyHash) {
                Emitter.emitPair(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            Helpers.invokeAndFlush(0, content, c5.a3_2(composer), composer, 2058660585)
            // Passes 8f in the third of the four values, with flag 11. The other three values are
            // 0.
            val iconModifier = androidx.compose.foundation.layout.f_2.i(companion, 0.0f, 0.0f, 8f, 0.0f, 11)
            // Builds the Filled.Assignment icon once and caches it
            var icon = v4.g_2.a
            // v4.g_2.a is read on every pass. Only a pass that finds it null builds the vector.
            if (icon == null) {
                // The builder is named Filled.Assignment and gets four 24.0f values, 0L, 0, false
                // and the flag 96.
                val builder = y5.d_2.a_2("Filled.Assignment", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                val defaultFillType = y5.l.a
                val fill = u5.j1_2(u5.h0_2.b)
                val pathBuilder = y5.e_2()
                // Five runs of path commands follow. Each run starts with h(...) and ends with
                // pathBuilder.a() before the next one begins.
                pathBuilder.h(19.0f, 3.0f)
                pathBuilder.e(-4.18f)
                pathBuilder.b(14.4f, 1.84f, 13.3f, 1.0f, 12.0f, 1.0f)
                pathBuilder.c(-1.3f, 0.0f, -2.4f, 0.84f, -2.82f, 2.0f)
                pathBuilder.f(5.0f, 3.0f)
                pathBuilder.c(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                pathBuilder.l(14.0f)
                pathBuilder.c(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                pathBuilder.e(14.0f)
                pathBuilder.c(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                pathBuilder.f(21.0f, 5.0f)
                pathBuilder.c(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                pathBuilder.a()
                pathBuilder.h(12.0f, 3.0f)
                pathBuilder.c(0.55f, 0.0f, 1.0f, 0.45f, 1.0f, 1.0f)
                pathBuilder.j(-0.45f, 1.0f, -1.0f, 1.0f)
                pathBuilder.j(-1.0f, -0.45f, -1.0f, -1.0f)
                pathBuilder.j(0.45f, -1.0f, 1.0f, -1.0f)
                pathBuilder.a()
                pathBuilder.h(14.0f, 17.0f)
                pathBuilder.f(7.0f, 17.0f)
                pathBuilder.l(-2.0f)
                pathBuilder.e(7.0f)
                pathBuilder.l(2.0f)
                pathBuilder.a()
                pathBuilder.h(17.0f, 13.0f)
                pathBuilder.f(7.0f, 13.0f)
                pathBuilder.l(-2.0f)
                pathBuilder.e(10.0f)
                pathBuilder.l(2.0f)
                pathBuilder.a()
                pathBuilder.h(17.0f, 9.0f)
                pathBuilder.f(7.0f, 9.0f)
                pathBuilder.f(7.0f, 7.0f)
                pathBuilder.e(10.0f)
                pathBuilder.l(2.0f)
                pathBuilder.a()
                // Adds pathBuilder.a to the builder with the fill built from u5.h0_2.b, before
                // builder.b() produces the icon.
                y5.d_2.a_2.a(builder, pathBuilder.a, fill)
                icon = builder.b()
                // Stores the icon back in the shared field, so the null check above fails on the
                // next pass and the builder is skipped.
                v4.g_2.a = icon
            }
            // The icon's label is privacy_settings_title_gdpr, the same string resource shown as
            // the row text and read again on the next line.
            t4.o4_2.b(icon, x1.h_2.h(R.string.privacy_settings_title_gdpr, composer), iconModifier, AppColors.iconTint, composer, 384, 0)
            val stringResource = x1.h_2.h(R.string.privacy_settings_title_gdpr, composer)
            // Rejects a weight that is not positive. With 1.0f the check passes and no exception
            // is thrown.
            if (!(1.0f > 0.0f)) {
                val str = "invalid weight " + 1.0f + "; must be greater than zero"
                throw IllegalArgumentException(str.toString())
            }
            // The 1.0f weight goes through dl.m.p with Float.MAX_VALUE before LayoutWeightElement,
            // with fill set to true. Mask 131068 marks the modifier argument as supplied.
            t4.g9_2.b(stringResource, LayoutWeightElement(dl.m.p(1.0f, Float.MAX_VALUE), true), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131068)
            DynamicLinkComponent.emitEndNodes(composer)
        }
    }
}
