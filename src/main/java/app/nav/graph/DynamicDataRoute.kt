package app.nav.graph

import ai.gartetra.gartetra.feature.presentation.feature.activity.data.DynamicDataView
import androidx.compose.runtime.Composable
import c4.t_2
import timber.log.Timber
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

fun DynamicDataRoute(navController: NavHostController): @Composable t_2.(NavBackStackEntry) -> Unit {
    return { backStackEntry ->
        Timber.tag("#\$\$# Nav")
        Timber.d("kick DynamicDataScreen.")
        DynamicDataView(navController)
    }
}
