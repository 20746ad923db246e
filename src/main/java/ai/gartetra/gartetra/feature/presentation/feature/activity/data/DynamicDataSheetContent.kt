package ai.gartetra.gartetra.feature.presentation.feature.activity.data

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.domain.model.SignedInUser
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.report.sheet.AbsDataViewModel
import app.report.sheet.ReportBottomSheetView
import app.ui.components.LoadingPanel
import kotlinx.coroutines.CoroutineScope

/** 1 件の AI データ画面のシート: いいねしたユーザー ([AbsDataViewModel.DataActionType.LIKE]) とコメントの一覧。 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun DynamicDataSheetContent(
    user: SignedInUser,
    navController: NavController,
    viewModel: AbsDataViewModel,
    scaffoldState: BottomSheetScaffoldState,
    coroutineScope: CoroutineScope,
) {
    // Report mode replaces the whole sheet, and the early return skips the likes and comments
    // list.
    if (viewModel.state.value.actionType == AbsDataViewModel.DataActionType.REPORT) {
        ReportBottomSheetView(viewModel, scaffoldState, coroutineScope)
        return
    }
    val state = viewModel.state.value
    // Without aiData the key is null, the lookups find nothing, and orEmpty turns that into empty
    // lists.
    val dataId = state.aiData?.dataId?.value
    Box(modifier = Modifier.fillMaxWidth().fillMaxHeight(.98f)) {
        LazyColumn(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
            when (state.actionType) {
                AbsDataViewModel.DataActionType.LIKE -> {
                    // The count comes from aiData, falling back to 0, not from the loaded users,
                    // so it can differ from the rows shown below.
                    item { Text(text = "${state.aiData?.likesCount ?: 0} ${stringResource(R.string.Likes)}", fontWeight = FontWeight.Bold) }
                    val users = state.likedUsers[dataId].orEmpty()
                    // The "no likes" text waits until loading ends, so it does not flash while
                    // users are being fetched.
                    if (users.isEmpty() && !state.isLoading) item { Text(text = stringResource(R.string.No_Likes)) }
                    items(count = users.size) { index -> Text(text = users[index].accountNameForDisplay(), modifier = Modifier.padding(vertical = 8.dp)) }
                }

                // Comments have no empty-state text. An empty map entry simply shows no rows.
                AbsDataViewModel.DataActionType.COMMENT -> {
                    val comments = state.comments[dataId].orEmpty()
                    items(count = comments.size) { index ->
                        Text(text = comments[index].author.accountNameForDisplay(), fontWeight = FontWeight.Bold)
                        Text(text = comments[index].message, modifier = Modifier.padding(bottom = 8.dp))
                    }
                }

                else -> Unit
            }
        }
        // Drawn after the list inside the Box, so the loading panel sits on top of it.
        if (state.isLoading) {
            LoadingPanel()
        }
    }
}
