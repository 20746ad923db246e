/*
 * Screen function that resolves a ReportIdentificationViewModel and shows
 * ReportIdentificationContent for it. When bit 2 of i2 is set, the view model is fetched from the
 * current store owner through a factory and creation extras. It then passes the model and an
 * object read from the composer to h.p0_2.a before drawing the content. If Y() returns an object,
 * it attaches a lambda to it that calls this function again with the same arguments and i with bit
 * 1 set.
 */
package app.report.ui

import ai.gartetra.gartetra.feature.presentation.feature.etc.ReportIdentificationContent
import ai.gartetra.gartetra.feature.presentation.feature.etc.ReportIdentificationViewModel
import androidx.compose.ui.platform.x0_2
import c5.j2_2

fun ReportIdentificationScreen(
    navController: androidx.navigation.NavController,
    reportIdentificationViewModel: ReportIdentificationViewModel?,
    Composer: c5.k,
    i: Int,
    i2: Int
) {
    // The parameter is shadowed by a var so the default branch can replace it; the restart lambda
    // captures this var.
    var reportIdentificationViewModel: ReportIdentificationViewModel? =
        reportIdentificationViewModel
    val startRestartGroup2 = Composer.q(1585472289)
    // With bit 2 of i2 set, any passed view model is replaced. For example, i2 = 2 fetches one,
    // and i2 = 0 uses the argument as given.
    if ((i2 and 2) != 0) {
        // default view model from the current store owner
        startRestartGroup2.f(1890788296)
        // Without a store owner from a9.a_2.a, the screen fails here with IllegalStateException.
        val current =
            a9.a_2.a(startRestartGroup2)
                ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        val createHiltViewModelFactory =
            x1.h_2.b(current, startRestartGroup2)
        startRestartGroup2.f(1729797275)
        // Owners that are androidx.lifecycle.g_2 supply their own extras via c(); all others fall
        // back to z8.a_2.a_3.b.
        val defaultViewModelCreationExtras: z8.a_2 =
            if (current is androidx.lifecycle.g_2) {
                current.c()
            } else z8.a_2.a_3.b
        val viewModel = a9.b_2.a(
            ReportIdentificationViewModel::class.java, current,
            createHiltViewModelFactory, defaultViewModelCreationExtras, startRestartGroup2
        )
        // These two U(false) calls match the two f(...) calls made earlier in this branch.
        startRestartGroup2.U(false)
        startRestartGroup2.U(false)
        reportIdentificationViewModel = viewModel as ReportIdentificationViewModel
    }
    // The !! throws NullPointerException when bit 2 of i2 is clear and null was passed.
    h.p0_2.a(
        reportIdentificationViewModel!!, (startRestartGroup2.e(x0_2.d_4) as androidx.lifecycle.o).e(),
        startRestartGroup2, 72
    )
    ReportIdentificationContent(navController, reportIdentificationViewModel, startRestartGroup2, 72)
    val endRestartGroup = startRestartGroup2.Y()
    // Y() may return null, so the re-invoking lambda is set only when an object comes back.
    if (endRestartGroup != null) {
        endRestartGroup.d = { 
            Composer2: c5.k, i4: Int ->
            ReportIdentificationScreen(
                navController, reportIdentificationViewModel, Composer2, j2_2.m(i or 1),
                i2
            )
        }
    }
}
