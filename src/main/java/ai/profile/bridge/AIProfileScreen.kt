/*
 * Builds the AI profile screen as a composable. It reads the Android Context, keeps one s5.r_2
 * instance between passes, and builds a form state. It watches the navigation back stack and sets
 * up two linked result launchers. It then hands three content lambdas, the form state and a
 * full-size modifier to q0_2.a. The profile view model is shared by every piece.
 */
package ai.profile.bridge

import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.AIProfileContent
import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.AIProfileSheetContent
import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.AIProfileViewModel
import android.content.Context
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.platform.v1_2
import c5.p0_2
import hb.q
import kotlinx.coroutines.CoroutineScope
import app.ui.scaffold.f1_2
import app.ui.scaffold.q0_2
import app.ui.authenticated.w_2

object AIProfileScreen {
    @JvmStatic
    fun ProfileScreen(
        i: Int,
        viewModel: AIProfileViewModel,
        scaffoldState: f1_2,
        composer: c5.k,
        uriHandler: UriHandler,
        navController: androidx.navigation.NavController,
        coroutineScope: CoroutineScope
    ) {
        val m1 = composer.q(58360470)
        val context = m1.e(LocalContext) as Context

        // Instance kept across recompositions
        m1.f(235293748)
        var rememberedValue: Any? = m1.g()
        // The sentinel c5.k.a_2.a means nothing is stored yet, so a new s5.r_2 is created and
        // passed to m1.A. Later passes get the stored one back from m1.g.
        if (rememberedValue == c5.k.a_2.a) {
            rememberedValue = s5.r_2()
            m1.A(rememberedValue)
        }
        val rememberedInstance = rememberedValue as s5.r_2
        m1.U(false)

        val compositionLocalValue = m1.e(v1_2.f_4) as s5.i_2

        // The same formState goes to q0_2.a and into AIProfileSheetContent, so both use one state.
        // The scaffoldState parameter is separate and only reaches ProfileScaffoldContent.
        val formState: f1_2 = q0_2.d(q0_2.e(PostReplacementUseCase(viewModel), m1, 2), m1, 2)

        // Reacts to changes of the current navigation back stack entry
        m1.f(-120375203)
        val backStackState = w_2.i(navController.E, null, null, m1, 2)
        m1.E()
        // The effect is keyed on the current back stack entry. BackStackEntryEffect gets both the
        // state and the view model.
        p0_2.d(backStackState.value as androidx.navigation.NavBackStackEntry?, BackStackEntryEffect(backStackState, viewModel, null), m1)

        val cropLauncher = m3.d_2.a(q(), CropResultHandler(viewModel, context), m1, 8)
        // cropLauncher has to be created first because ImagePickedHandler takes it. A picked image
        // goes to that handler, and the crop result goes to CropResultHandler with the view model
        // and context.
        val imagePickerLauncher = m3.d_2.a(o3.b_2(), ImagePickedHandler(viewModel, cropLauncher), m1, 8)

        val modifier1 = androidx.compose.foundation.layout.g_2.d(androidx.compose.ui.e_2.a_2.b, 1.0f)

        q0_2.a(
            k5.b_2.b(m1, -1958036635, AIProfileSheetContent(viewModel, formState)),
            modifier1,
            formState,
            k5.b_2.b(m1, -732315950, ProfileScaffoldContent(viewModel, scaffoldState, coroutineScope)),
            null, null, 0, false, null,
            0.0f, 0L, 0L, 0, 0L, 0L,
            k5.b_2.b(
                m1, -1017111396,
                AIProfileContent(
                    viewModel, compositionLocalValue, rememberedInstance, imagePickerLauncher,
                    uriHandler, navController
                )
            ),
            m1, 12586038, 196992, 28528
        )

        // Registers how to run this screen again on recomposition
        val restartScope = m1.Y()
        // ProfileScreenRestart captures every parameter except composer.
        if (restartScope != null) {
            restartScope.d = ProfileScreenRestart(i, viewModel, scaffoldState, uriHandler, navController, coroutineScope)
        }
    }
}
