package app.nav.graph

import ai.gartetra.gartetra.feature.presentation.feature.profile.user.delete.DeleteUserView
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import c4.t_2
import logging.AppLog

class UserDeleteRoute(
    private val navController: NavHostController,
) : Function4<@ParameterName(name = "_this") t_2, @ParameterName(name = "it") NavBackStackEntry, @ParameterName(name = "composer") Composer?, @ParameterName(name = "changed") Int, Unit>
{
    override fun invoke(
        contextScope: t_2,
        backStackEntry: NavBackStackEntry,
        composerOrNull: Composer?,
        paramChanged: Int,
    ) {
        AppLog.tag("#$$# Nav")
        AppLog.log("kick .UserDeleteScreen.")
        // composer, changed flags, mask of defaulted parameters
        DeleteUserView(navController, null, null, composerOrNull, 8, 6)
    }
}
