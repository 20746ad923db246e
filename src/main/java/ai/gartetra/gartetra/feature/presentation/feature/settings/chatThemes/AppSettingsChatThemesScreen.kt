/*
 * Renders the chat theme settings screen. The screen composable gets its view model, collects the
 * selected theme and the errors as Compose state, and passes them to a stateless content
 * composable inside ThemedPanel. The content shows a top bar with back navigation and a snackbar
 * for each new error. Below the top bar it shows either a radio list of themes or a loading panel
 * while no theme is known. Tapping a radio button calls selectChatThemeToUse, and the list redraws
 * only once the stored theme comes back through selectedTheme.
 */
package ai.gartetra.gartetra.feature.presentation.feature.settings.chatThemes

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.domain.model.ChatTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.privacy.ObserveLifecycle
import app.privacy.showTopBar
import app.theme.ThemedPanel
import app.ui.components.LoadingPanel

@Composable
fun AppSettingsChatThemesScreen(
        onBackButtonClick: () -> Unit,
        model: AppSettingsChatThemesViewModel = hiltViewModel()
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    model.ObserveLifecycle(lifecycleOwner.lifecycle)

    val selectedTheme by model.selectedTheme.collectAsState()
    // errors has no current value, so this state starts as null and afterwards holds the latest
    // error that was emitted.
    val error by model.errors.collectAsState(initial = null)

    ThemedPanel {
        AppSettingsChatThemesContent(
            theme = selectedTheme,
            error = error,
            onBackButtonClick = onBackButtonClick,
            onChatThemeSelect = model::selectChatThemeToUse
        )
    }


}

@Composable
fun AppSettingsChatThemesContent(
    theme: ChatTheme?,
    error: AppSettingsChatThemesViewModel.UiError?,
    onBackButtonClick: () -> Unit,
    onChatThemeSelect: (ChatTheme) -> Unit
) {
    val snackbarHostState = remember { SnackbarHostState() }

    // The effect is keyed on the error object, so each newly emitted UiError restarts it and shows
    // its message once; a null error shows nothing.
    LaunchedEffect(error) {
        error?.let {
            snackbarHostState.showSnackbar(it.message)
        }
    }

    Scaffold(
        topBar = {
            showTopBar(
                title = stringResource(R.string.app_settings_chat_themes_title),
                onBack = onBackButtonClick
            )
        },
        snackbarHost = {
            SnackbarHost(
                hostState = snackbarHostState
            )
        }
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .padding(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            theme?.let { selectedChatTheme ->
                val listContent = remember(selectedChatTheme, onChatThemeSelect) {
                    ChatThemeListContent(selectedChatTheme, onChatThemeSelect)
                }
                LazyColumn(content = listContent)
            } ?: run {
                LoadingPanel()
            }

        }

    }
}
