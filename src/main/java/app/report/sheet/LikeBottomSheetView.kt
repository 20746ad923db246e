/*
 * Renders a bottom sheet listing the users who liked the AI currently held in the view model's
 * state. A LaunchedEffect collects view-model events and shows warning and error messages in the
 * scaffold's snackbar, ignoring other events. The header dialog shows the like count and a close
 * action that clears the selection with selectTarget(null, null) and closes the drawer. The list
 * is read from likedUsers, keyed by the AI's dataId value. A loading panel covers the content
 * while isLoading is true.
 */
package app.report.sheet

import ai.gartetra.gartetra.R
import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.privacy.showConfirmDialog
import app.report.sheet.AbsDataViewModel.UiEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.ui.components.LoadingPanel

/** Bottom sheet showing the list of users who liked an AI. */
@Composable
fun LikeBottomSheetView(
    navController: NavController,
    viewModel: AbsDataViewModel,
    scaffoldState: ScaffoldState,
    coroutineScope: CoroutineScope,
) {
    val context: Context = LocalContext.current
    // Keyed on Unit, so collection starts once when the sheet enters composition and stops when it
    // leaves. collectLatest cancels the still-suspended showSnackbar of an earlier event when a
    // newer one arrives.
    LaunchedEffect(Unit) {
        viewModel.events.collectLatest { event ->
            when (event) {
                is UiEvent.ShowWarningMessage -> {
                    scaffoldState.snackbarHostState.showSnackbar(event.message)
                }
                is UiEvent.ShowErrorMessage -> {
                    scaffoldState.snackbarHostState.showSnackbar(event.message)
                }
                else -> { }
            }
        }
    }
    Box(
        modifier =
            Modifier
                .fillMaxWidth(1f)
                .fillMaxHeight(.98f),
    ) {
        Column(
            modifier =
                Modifier
                    .fillMaxSize(1f)
                    .clip(RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)),
        ) {
            val closeLabel = stringResource(id = R.string.Close)
            // For example, a likesCount of 12 gives "12 " followed by the Likes string; with no
            // aiData the number falls back to 0.
            val likeCount =
                "${viewModel.state.value.aiData?.likesCount ?: 0} ${stringResource(id = R.string.Likes)}"
            showConfirmDialog(
                cancelLabel = closeLabel,
                title = likeCount,
                okLabel = "",
                onBack = {
                    viewModel.selectTarget(null, null)
                    coroutineScope.launch { scaffoldState.drawerState.close() }
                },
                onAction = { },
            )

            val aiData = viewModel.state.value.aiData
            // This is null when no aiData is selected or its likes have not been stored yet, and
            // then no list is drawn. A stored but empty list shows the No_Likes text instead.
            val listUsers = aiData?.let { viewModel.state.value.likedUsers[it.dataId.value] }
            listUsers?.let {
                LazyColumn(modifier = Modifier.fillMaxWidth(1f)) {
                    if (it.isEmpty()) {
                        item {
                            Text(
                                text = stringResource(R.string.No_Likes),
                                modifier =
                                    Modifier
                                        .align(Alignment.CenterHorizontally)
                                        .padding(24.dp),
                            )
                        }
                    } else {
                        // Each row is built by ReportUserItem from the whole list and the row
                        // index.
                        items(count = it.size, contentType = { null }) { index ->
                            ReportUserItem(it, navController)(this, index)
                        }
                    }
                }
            }
        }

        // The panel comes after the Column inside the Box, so it is drawn on top of the list.
        if (viewModel.state.value.isLoading) {
            LoadingPanel()
        }
    }
}
