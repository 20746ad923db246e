package app.report.ui

import ai.gartetra.gartetra.feature.presentation.feature.activity.MainActivity
import androidx.compose.ui.platform.x0_2
import c5.j2_2
import c5.y3_2
import app.ui.scaffold.q1_2
import app.ui.scaffold.r1_2
import app.ui.scaffold.y_2
import u5.b1_2

fun ReportSendScreen(
    i: Int,
    Composer: c5.k,
    text: String
) {
    var i2: Int
    val startRestartGroup2 = Composer.q(-881968831)
    if (i and 14 == 0) {
        i2 =  i or if (startRestartGroup2.H(text)) 4  else 2
    } else {
        i2 = i
    }
    if ((i2 and 11) == 2 && startRestartGroup2.t()) startRestartGroup2.v() else {
        val mainActivity =
            startRestartGroup2.e(x0_2.b_4) as MainActivity
        val controller =
            mb.c_2.a(startRestartGroup2)
        val isLight = (startRestartGroup2.e(r1_2.a_5) as q1_2).k()
        // remembered system bar action, recreated when the controller or the theme changes
        startRestartGroup2.f(-499645257)
        val changedInstance =
            startRestartGroup2.H(controller) or startRestartGroup2.c(isLight)
        var rememberedValue = startRestartGroup2.g()
        if (changedInstance || rememberedValue === c5.k.a_2.a) {
            val value = ReloadAction(controller, isLight)
            startRestartGroup2.A(value)
            rememberedValue = value
        }
        val function0 =
            rememberedValue as () -> Unit
        startRestartGroup2.U(false)
        // runs after each successful composition
        startRestartGroup2.m(function0)
        val companion = androidx.compose.ui.e_2.a_2.b
        val modifier = androidx.compose.foundation.c_2.b(
            androidx.compose.foundation.layout.g_2.d(
                companion,
                1.0f
            ), g.a_2.f,
            b1_2.a
        )
        // full-screen box layout
        startRestartGroup2.f(733328855)
        val measurePolicy = i4.h_2.c(o5.a_2.a_3.a, false, startRestartGroup2)
        startRestartGroup2.f(-1323940314)
        val compositeKeyHash = startRestartGroup2.P
        val localMap = startRestartGroup2.P()
        val nodeFactory = j6.e_2.a_2.b_4
        val skippableUpdate = h6.x_2.a(modifier)
        if (startRestartGroup2.a !is c5.d_2) {
            j2_2.h()
            throw NullPointerException()
        }
        startRestartGroup2.s()
        if (startRestartGroup2.O) {
            startRestartGroup2.I(nodeFactory)
        } else {
            startRestartGroup2.y()
        }
        y3_2.b(startRestartGroup2, measurePolicy, j6.e_2.a_2.g_4)
        y3_2.b(startRestartGroup2, localMap, j6.e_2.a_2.f_4)
        val setCompositeKeyHash = j6.e_2.a_2.j
        if (startRestartGroup2.O || startRestartGroup2.g() != compositeKeyHash) {
            f.i_2.b(compositeKeyHash, startRestartGroup2, compositeKeyHash, setCompositeKeyHash)
        }
        f.j_2.b(0, skippableUpdate, c5.a3_2<j6.e_2>(startRestartGroup2), startRestartGroup2, 2058660585)
        pa.q.a(
            text, "",
            androidx.compose.foundation.layout.c_2.a.c(
                companion,
                o5.a_2.a_3.e
            ), null, null,
            null, h6.f_2.a_2.f, 0.0f, null, 0,
            startRestartGroup2, i2 and 14 or 1572912,
            952
        )
        y_2.d(
            OverflowMenuLambdas.emptyContentLambda,
            null,
            k5.b_2.b(startRestartGroup2, -944853055, MenuContent(mainActivity)), null, u5.h0_2.l, 0L,
            0, startRestartGroup2, 1597830, 42
        )
        com.google.android.gms.internal.ads.g_2.c(
            startRestartGroup2,
            false,
            true,
            false,
            false
        )
    }
    val endRestartGroup = startRestartGroup2.Y()
    if (endRestartGroup != null) {
        endRestartGroup.d = {
            Composer2: c5.k, i3: Int ->
                ReportSendScreen(
                    j2_2.m(i or 1), Composer2, text
                )
        }
    }
}
