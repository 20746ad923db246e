package aiprofile.root

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.AIProfileViewModel
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.linkify.TextField
import app.privacy.showConfirmDialog
import app.ui.components.LoadingPanel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// AIProfileRootView.kt のハッシュタグ追加シート (AI プロフィールの作成者がハッシュタグを足す)。AIProfileView のシートに出す。

/**
 * Bottom sheet content for adding a hashtag.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun AddHashtagSheet(
    viewModel: AIProfileViewModel,
    scaffoldState: BottomSheetScaffoldState,
    coroutineScope: CoroutineScope,
    onAdd: (String) -> Unit
) {
    // Both Cancel and Add use this focus manager to drop keyboard focus before the sheet closes or
    // the tag is sent.
    val focusManager = LocalFocusManager.current
    // Height 0.9f leaves the top tenth of the screen uncovered above the sheet.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(0.9f)
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp))
        ) {
            // Add is enabled only while the typed hashtag is non-empty, so an empty string never
            // reaches onAdd. Add does not collapse the sheet here; closing is left to onAdd.
            showConfirmDialog(
                cancelLabel = stringResource(R.string.Cancel),
                title = stringResource(R.string.Add_Hashtag),
                okLabel = stringResource(R.string.Add),
                enabled = viewModel.uiState.value.hashTag.length > 0,
                onBack = {
                    coroutineScope.launch(block = DismissHashtagSheet(focusManager, scaffoldState))
                },
                onAction = {
                    focusManager.clearFocus(false)
                    onAdd(viewModel.uiState.value.hashTag)
                }
            )
            val inputModifier = Modifier
                .fillMaxWidth()
                .padding(12.dp)
                .background(MaterialTheme.colors.surface, RoundedCornerShape(12.dp))
            val uiState = viewModel.uiState
            // Each keystroke writes a copy of the whole UI state with only hashTag replaced, so
            // other fields survive typing.
            TextField(
                modifier = inputModifier,
                value = uiState.value.hashTag,
                onValueChanged = {
                    viewModel.mutableUiState.value = viewModel.uiState.value.copy(hashTag = it)
                },
                hint = stringResource(R.string.hashtag_input_field_hint)
            )
        }
        // Drawn after the Column in the same Box, so the loading panel covers the sheet while
        // isHashControlling is true.
        if (viewModel.uiState.value.isHashControlling) {
            LoadingPanel()
        }
    }
}

/** ハッシュタグ追加シートを閉じる: 入力欄の焦点を外し、シートを畳む (HashtagAddViewCoroutine の中身) */
@OptIn(ExperimentalMaterialApi::class)
class DismissHashtagSheet(
    private val focusManager: FocusManager,
    private val scaffoldState: BottomSheetScaffoldState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        focusManager.clearFocus(false)
        // collapse() suspends until the sheet animation ends, which is why this runs in a launched
        // coroutine rather than directly in the click handler.
        scaffoldState.bottomSheetState.collapse()
    }
}
