package ai.gartetra.gartetra.feature.presentation.feature.profile.user

import ai.gartetra.gartetra.feature.presentation.feature.activity.MainActivity
import androidx.compose.ui.platform.x0_2
import c5.j2_2
import i4.n1_2
import app.ui.scaffold.l4_2
import app.ui.scaffold.q1_2
import app.ui.scaffold.r1_2
import userprofile.UserProfileTopBarContent

fun UserProfileTopBar(
    navController: androidx.navigation.NavController,
    viewModel: UserProfileViewModel,
    composer: c5.k,
    changed: Int
) {
    val restartComposer = composer.q(-330097101)

    val activity = restartComposer.e(x0_2.b_4) as MainActivity

    val colors = r1_2.a_5
    val colorA = (restartComposer.e(colors) as q1_2).f()
    val colorB = (restartComposer.e(colors) as q1_2).c()

    t4.y_2.d(
        UserProfileTopBarContent.title,
        null,
        k5.b_2.b(restartComposer, -711197831, { navComposer: c5.k, navChanged: Int ->
            if ((navChanged and 0xb) == 2 && navComposer.t()) {
                navComposer.v()
            } else {
                l4_2.a(
                    OnBackPressedAction(activity),
                    null,
                    false,
                    null,
                    UserProfileTopBarContent.backIcon,
                    navComposer,
                    24576,
                    14
                )
            }
        }),
        k5.b_2.b(restartComposer, -397891742, { _: n1_2, actionsComposer: c5.k, actionsChanged: Int ->
            if ((actionsChanged and 0x51) == 16 && actionsComposer.t()) {
                actionsComposer.v()
            } else {
                l4_2.a(
                    ToggleEditModeAction(viewModel),
                    null,
                    false,
                    null,
                    UserProfileTopBarContent.menuIcon,
                    actionsComposer,
                    24576,
                    14
                )
                t4.v_2.a(
                    viewModel.state.value.isOverflowMenuState,
                    ExitEditModeAction(viewModel),
                    null,
                    0L,
                    null,
                    null,
                    k5.b_2.b(actionsComposer, 1290191823, OverflowMenuItems(viewModel, navController)),
                    actionsComposer,
                    1572864,
                    60
                )
            }
        }),
        colorA,
        colorB,
        0,
        restartComposer,
        1576326,
        2
    )

    // Lets the runtime re-run this function when its scope is invalidated.
    val scope = restartComposer.Y()
    if (scope != null) {
        scope.d = { scopeComposer: c5.k, _: Int ->
            UserProfileTopBar(navController, viewModel, scopeComposer, j2_2.m(changed or 1))
        }
    }
}
