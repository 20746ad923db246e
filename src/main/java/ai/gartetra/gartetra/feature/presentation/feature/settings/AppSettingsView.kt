/*
 * Builds the app settings screen: a settings list under a top bar, plus a bottom sheet that holds
 * the account-name form. The model's isApplyingAccountName flag and the sheet state follow each
 * other both ways. Model errors show as snackbars, and back closes an open sheet.
 */
package ai.gartetra.gartetra.feature.presentation.feature.settings

import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.material.rememberBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import app.privacy.ObserveLifecycle
import app.settings.ui.AccountNameFormTopBarContent
import kotlinx.coroutines.flow.collectLatest

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun AppSettingsView(
    navController: NavHostController,
    uriHandler: UriHandler,
    model: AppSettingsViewModel = hiltViewModel()
) {
    model.ObserveLifecycle(LocalLifecycleOwner.current.lifecycle)

    val context = LocalContext.current
    // Null when the context is not a ComponentActivity; the top bar's back action then does
    // nothing.
    val activity = context as? ComponentActivity

    // The lambda always returns true, so every sheet move is accepted; any value other than
    // Collapsed marks the form as open.
    val scaffoldState = rememberBottomSheetScaffoldState(
        bottomSheetState = rememberBottomSheetState(
            initialValue = BottomSheetValue.Collapsed,
            // Keep the view model in sync with the sheet's visibility
            confirmStateChange = {
                if (it == BottomSheetValue.Collapsed) {
                    model.setApplyingAccountName(false)
                } else {
                    model.setApplyingAccountName(true)
                }
                true
            }
        )
    )

    // Keyed on a constant, so it collects for as long as the view stays composed; collectLatest
    // drops a snackbar still showing when a newer event arrives.
    LaunchedEffect(true) {
        model.events.collectLatest { event ->
            when (event) {
                is AppSettingsViewModel.UiEvent.ShowError ->
                    scaffoldState.snackbarHostState.showSnackbar(event.message)
                else -> Unit
            }
        }
    }

    val uiState by model.uiState

    // Enabled only while the form is open, so back closes the sheet instead of leaving the screen.
    BackHandler(uiState.isApplyingAccountName) {
        model.setApplyingAccountName(false)
    }

    // The flag drives the sheet: with the flag true and the sheet collapsed, a one-shot effect
    // expands it, and confirmStateChange then writes true again, leaving the flag unchanged.
    if (uiState.isApplyingAccountName) {
        if (scaffoldState.bottomSheetState.isCollapsed) {
            LaunchedEffect(true) {
                scaffoldState.bottomSheetState.expand()
            }
        }
    } else {
        if (scaffoldState.bottomSheetState.isExpanded) {
            LaunchedEffect(true) {
                scaffoldState.bottomSheetState.collapse()
            }
        }
    }

    // A zero peek height hides the collapsed sheet completely.
    BottomSheetScaffold(
        sheetContent = { AppSettingsContent(navController, model) },
        modifier = Modifier.fillMaxSize(),
        scaffoldState = scaffoldState,
        sheetPeekHeight = 0.dp,
        content = {
            Scaffold(
                modifier = Modifier.fillMaxSize(),
                topBar = { AppSettingsTopBar(activity)() },
                content = { SettingsListContent(navController, uriHandler, it) }
            )
        }
    )
}

@Composable
fun AppSettingsContent(
    navController: NavHostController,
    model: AppSettingsViewModel
) {
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = { AccountNameFormTopBarContent(model)() },
        content = { AppSettingsSheetContent(model, navController) }
    )
}
