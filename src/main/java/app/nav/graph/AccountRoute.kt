package app.nav.graph

import ai.gartetra.gartetra.feature.presentation.feature.settings.AppSettingsAccountView
import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.UriHandler
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import c4.t_2
import logging.AppLog

class AccountRoute(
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
        AppLog.log("kick .AccountScreen.")
        // composer, changed flags, mask of defaulted parameters
        AppSettingsAccountView(navController, uriHandler, null, composerOrNull, 72, 4)
    }
}
