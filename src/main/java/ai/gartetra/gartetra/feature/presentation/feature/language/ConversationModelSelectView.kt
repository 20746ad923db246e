package ai.gartetra.gartetra.feature.presentation.feature.language

import ai.gartetra.gartetra.R
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import app.privacy.ObserveLifecycle
import app.privacy.showTopBar

/**
 * 対話AI (会話モデル) の選択画面です。
 * 選んだモデルの ID を前の画面の SavedStateHandle の "id" に入れて戻ります。
 */
@Composable
fun ConversationModelSelectView(
    navController: NavHostController,
    viewModel: ConversationModelSelectViewModel = hiltViewModel()
) {
    viewModel.ObserveLifecycle(LocalLifecycleOwner.current.lifecycle)
    val uiState = viewModel.stateFlow.value

    Scaffold(
        topBar = {
            showTopBar(
                title = stringResource(R.string.conversation_model_selection_navigation_title),
                onBack = { navController.popBackStack() }
            )
        }
    ) { innerPadding ->
        LazyColumn(modifier = Modifier.padding(innerPadding)) {
            // A row is marked selected when its id equals the current model's id.
            items(uiState.availableConversationModels) { model ->
                ConversationModelSelectDialog(
                    model.localizedDisplayName,
                    model.localizedDescription,
                    model.id == uiState.selectedConversationModel.id
                ) {
                    // This must run before popBackStack. After the pop, previousBackStackEntry no
                    // longer points at the screen that waits for "id".
                    navController.previousBackStackEntry?.savedStateHandle?.set("id", model.id)
                    // If there is no previous entry, nothing is saved and the screen still closes.
                    navController.popBackStack()
                }
            }
        }
    }
}

/**
 * 選択肢の1行 (名前・説明・選択中の印) です。
 */
@Composable
fun ConversationModelSelectDialog(
    title: String,
    description: String,
    selected: Boolean,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(text = title, style = MaterialTheme.typography.subtitle1)
            Text(text = description, style = MaterialTheme.typography.body2)
        }
        // The radio button shares the row's onClick, so tapping either one selects and closes.
        RadioButton(selected = selected, onClick = onClick)
    }
}
