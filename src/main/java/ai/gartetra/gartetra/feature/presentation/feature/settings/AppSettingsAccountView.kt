package ai.gartetra.gartetra.feature.presentation.feature.settings

import ai.gartetra.gartetra.R
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import app.privacy.ObserveLifecycle
import app.privacy.showTopBar
import kotlinx.coroutines.launch

/**
 * アカウント設定画面 (route account)。認証方法、メールアドレス、言語、アカウント削除を並べる。
 * メールアドレスの変更はボトムシートで開く。
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun AppSettingsAccountView(
    navController: NavHostController,
    uriHandler: UriHandler,
    viewModel: AppSettingsAccountViewModel = hiltViewModel(),
) {
    viewModel.ObserveLifecycle(LocalLifecycleOwner.current.lifecycle)
    // A hard cast: any context that is not a ComponentActivity throws ClassCastException.
    val activity = LocalContext.current as ComponentActivity
    val scope = rememberCoroutineScope()
    val sheetState = rememberBottomSheetScaffoldState()

    // The sheet content is always composed, even while the sheet is hidden.
    BottomSheetScaffold(
        sheetContent = {
            ChangeEmailView(onClose = { scope.launch { sheetState.bottomSheetState.collapse() } })
        },
        modifier = Modifier.fillMaxSize(),
        scaffoldState = sheetState,
        sheetPeekHeight = 0.dp,
    ) {
        Scaffold(
            modifier = Modifier.fillMaxSize(),
            topBar = { showTopBar(stringResource(R.string.Account)) { navController.popBackStack() } },
            content = { AccountSettingsContent(activity, viewModel, sheetState, uriHandler, navController, scope)(it) },
        )
    }
}
