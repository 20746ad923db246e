/*
 * Shows the account-name application screen. It takes a view model from Hilt unless one is passed
 * in, ties that model to the current lifecycle, and then hands all rendering to
 * ReportIdentificationScreen with the same controller and model.
 */
package app.settings.ui

import ai.gartetra.gartetra.feature.presentation.feature.etc.ReportIdentificationScreen
import ai.gartetra.gartetra.feature.presentation.feature.settings.AccountNameApplicationViewModel
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import app.privacy.ObserveLifecycle

@Composable
fun AccountNameApplicationScreen(
    navController: NavController,
    model: AccountNameApplicationViewModel = hiltViewModel()
) {
    model.ObserveLifecycle(LocalLifecycleOwner.current.lifecycle)
    ReportIdentificationScreen(navController, model)
}
