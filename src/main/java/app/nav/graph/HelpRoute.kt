package app.nav.graph

import ai.gartetra.gartetra.feature.presentation.feature.help.HelpView
import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.UriHandler
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import c4.t_2
import logging.AppLog

class HelpRoute(
    private val uriHandler: UriHandler,
    private val navController: NavHostController
) : Function4<@ParameterName(name = "_this") t_2, @ParameterName(name = "it") NavBackStackEntry, @ParameterName(name = "composer") Composer?, @ParameterName(name = "changed") Int, Unit>
{
    override fun invoke(
        contextScope: t_2,
        backStackEntry: NavBackStackEntry,
        composerOrNull: Composer?,
        paramChanged: Int,
    ) {
        AppLog.tag("#$$# Nav")
        AppLog.log("kick .HelpScreen.")
        // composer, changed flags, mask of defaulted parameters
        HelpView(navController, uriHandler, null, composerOrNull, 72, 4)
    }
}
