package app.nav.graph

import androidx.compose.runtime.Composable
import c4.t_2
import app.report.ui.ReportIdentificationScreen
import e9.h_2
import e9.o0_2

fun PlainScreenRoute(navController: o0_2): @Composable t_2.(h_2) -> Unit {
    return { backStackEntry ->
        ReportIdentificationScreen(navController)
    }
}
