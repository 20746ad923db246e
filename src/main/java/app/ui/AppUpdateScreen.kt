package app.ui

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.feature.presentation.MainViewModel
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import components.FilledButton
import components.NodeContentMaterializer
import components.NodeKeyHashUpdater

/**
 * viewModel is read only for its Application's package name, and activity only to start the
 * intent. changed is used only inside the restart lambda.
 */
fun EnforceAppUpdate(viewModel: MainViewModel, activity: Activity, composer: c5.k, changed: Int) {
    val restartComposer = composer.q(-1517594409)
    // One base value is shared by the outer modifier and by every spacer below, so each spacer
    // differs only in the height passed with it.
    val modifierCompanion = androidx.compose.ui.e_2.a_2.b
    // Column on a themed background
    val modifier = androidx.compose.foundation.layout.f_2.e(
        androidx.compose.foundation.c_2.b(
            androidx.compose.foundation.layout.g_2.d(modifierCompanion, 1.0f),
            (restartComposer.e(t4.r1_2.a_5) as t4.q1_2).f(),
            u5.b1_2.a
        ),
        12
    )
    restartComposer.f(-483455358)
    val measurePolicy = i4.o.a(i4.d_2.c, o5.a_2.a_3.m, restartComposer)
    restartComposer.f(-1323940314)
    val compositeKeyHash = restartComposer.P
    val localMap = restartComposer.P()
    val nodeFactory = j6.e_2.a_2.b_4
    val content = h6.x_2.a(modifier)
    if (restartComposer.a !is c5.d_2) {
        c5.j2_2.h()
    }
    restartComposer.s()
    if (restartComposer.O) {
        restartComposer.I(nodeFactory)
    } else {
        restartComposer.y()
    }
    c5.y3_2.b(restartComposer, measurePolicy, j6.e_2.a_2.g_4)
    c5.y3_2.b(restartComposer, localMap, j6.e_2.a_2.f_4)
    val setCompositeKeyHash = j6.e_2.a_2.j
    // The key hash is refreshed when restartComposer.O is true or when g() no longer equals the P
    // value read above. Otherwise NodeKeyHashUpdater is not called.
    if (restartComposer.O || restartComposer.g() != compositeKeyHash) {
        NodeKeyHashUpdater.update(compositeKeyHash, restartComposer, compositeKeyHash, setCompositeKeyHash)
    }
    NodeContentMaterializer.materialize(0, content, c5.a3_2(restartComposer), restartComposer, 2058660585)
    // The title and the message use the same long argument list and differ only in their string
    // resource and in the value given to c6.e_2.l: 28 here and 16 for the message.
    t4.g9_2.b(
        x1.h_2.h(R.string.enforce_app_update_title, restartComposer), null, 0L, c6.e_2.l(28), null,
        null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, restartComposer, 3072, 0, 131062
    )
    // There is a single 32 spacer after the title. After the message come 32 and then 24, so the
    // gap before the button is two spacers summing to 56.
    val textSpacing = 32f
    e1.b_2.c(androidx.compose.foundation.layout.g_2.h(modifierCompanion, textSpacing), restartComposer)
    t4.g9_2.b(
        x1.h_2.h(R.string.enforce_app_update_message, restartComposer), null, 0L, c6.e_2.l(16), null,
        null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, restartComposer, 3072, 0, 131062
    )
    e1.b_2.c(androidx.compose.foundation.layout.g_2.h(modifierCompanion, textSpacing), restartComposer)
    val buttonSpacing = 24f
    e1.b_2.c(androidx.compose.foundation.layout.g_2.h(modifierCompanion, buttonSpacing), restartComposer)

    FilledButton(
        null,
        x1.h_2.h(R.string.enforce_app_update_button_title, restartComposer),
        {
            // Opens the app's store listing
            val uri = Uri.parse("market://details?id=" + viewModel.getApplication<Application>().packageName)
            val intent = Intent("android.intent.action.VIEW").setData(uri)
            activity.startActivity(intent)
        },
        false,
        0L,
        0L,
        restartComposer,
        0,
        57
    )

    // A final 24 spacer follows the button before the U calls.
    e1.b_2.c(androidx.compose.foundation.layout.g_2.h(modifierCompanion, buttonSpacing), restartComposer)
    restartComposer.U(false)
    restartComposer.U(true)
    restartComposer.U(false)
    restartComposer.U(false)
    // When Y() returns null, no restart lambda is registered.
    val scope = restartComposer.Y()
    // The re-run passes changed or 1 through c5.j2_2.m. For changed = 0, that is m(1).
    if (scope != null) {
        // Recomposes this screen with the same arguments
        scope.d = { nextComposer: c5.k, _: Int ->
            EnforceAppUpdate(viewModel, activity, nextComposer, c5.j2_2.m(changed or 1))
        }
    }
}
