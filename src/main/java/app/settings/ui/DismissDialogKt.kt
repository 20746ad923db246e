package app.settings.ui

import ai.gartetra.gartetra.feature.presentation.feature.activity.MainActivity
import ai.gartetra.gartetra.R
import androidx.compose.ui.platform.x0_2
import app.privacy.DialogComponents
import c5.j2_2
import app.ui.scaffold.d6_2

fun DismissDialog(composer: c5.k, i: Int) {
    val startRestartGroup = composer.q(1601915251)
    if (i == 0 && startRestartGroup.t()) {
        startRestartGroup.v()
    } else {
        val activity = startRestartGroup.e(x0_2.b_4) as MainActivity
        val topBar = { topBarComposer: c5.k, changed: Int ->
            if ((changed and 11) == 2 && topBarComposer.t()) {
                topBarComposer.v()
            } else {
                DialogComponents.closeTopBar(null, "", "", x1.h_2.h(R.string.Close, topBarComposer), false, EmptyCallback,
                    OnBackPressedAction(activity), topBarComposer, 197040, 17)
            }
        }
        d6_2.b(androidx.compose.foundation.layout.g_2.d(androidx.compose.ui.e_2.a_2.b, 1.0f), null,
            k5.b_2.b(startRestartGroup, -2136641778, topBar), null, null, null, 0, false, null, false, null, 0.0f, 0L, 0L,
            0L, 0L, 0L, passwordResetSentLambda, startRestartGroup, 390, 12582912, 131066)
    }
    val endRestartGroup = startRestartGroup.Y()
    if (endRestartGroup != null) {
        endRestartGroup.d = { restartComposer: c5.k, _: Int ->
            DismissDialog(restartComposer, j2_2.m(i or 1))
        }
    }
}
