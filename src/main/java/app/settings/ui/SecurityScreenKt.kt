package app.settings.ui

import ai.gartetra.gartetra.feature.presentation.feature.activity.MainActivity
import ai.gartetra.gartetra.R
import android.content.Context
import androidx.compose.ui.platform.x0_2
import app.privacy.DialogComponents
import c5.j2_2
import i4.f1_2
import app.ui.scaffold.d6_2

fun SecurityScreen(composer: c5.k, i: Int) {
    val startRestartGroup = composer.q(449904599)
    if (i == 0 && startRestartGroup.t()) {
        startRestartGroup.v()
    } else {
        val context: Context = startRestartGroup.e(x0_2.b_4)
        val activity = context as? MainActivity
        val topBar = { topBarComposer: c5.k, changed: Int ->
            if ((changed and 11) == 2 && topBarComposer.t()) {
                topBarComposer.v()
            } else {
                DialogComponents.backTopBar(x1.h_2.h(R.string.Security, topBarComposer), ActivityBackAction(activity), topBarComposer, 0)
            }
        }
        val content = { contentPadding: f1_2, contentComposer: c5.k, changed: Int ->
            val dirty = if ((changed and 14) == 0) changed or (if (contentComposer.H(contentPadding)) 4 else 2) else changed
            if ((dirty and 91) == 18 && contentComposer.t()) {
                contentComposer.v()
            } else {
                j4.a_2.a(androidx.compose.foundation.layout.f_2.d(androidx.compose.ui.e_2.a_2.b, contentPadding), null,
                    null, false, null, null, null, false, SecurityListContent(activity, context), contentComposer, 0, 254)
            }
        }
        d6_2.b(androidx.compose.foundation.layout.g_2.d(androidx.compose.ui.e_2.a_2.b, 1.0f), null,
            k5.b_2.b(startRestartGroup, -1388887886, topBar), null, null, null, 0, false, null, false, null, 0.0f, 0L, 0L,
            0L, 0L, 0L, k5.b_2.b(startRestartGroup, -304077607, content), startRestartGroup, 390, 12582912, 131066)
    }
    val endRestartGroup = startRestartGroup.Y()
    if (endRestartGroup != null) {
        endRestartGroup.d = { restartComposer: c5.k, _: Int ->
            SecurityScreen(restartComposer, j2_2.m(i or 1))
        }
    }
}
