/*
 * Renders AI data entries from the view model's UI state, each as a row with the AI's name, its
 * content, like and comment counts and an overflow menu. DataScreenContent2 chooses between
 * drawing nothing, a centered No Data message or a lazy list, and passes each entry to
 * DynamicDataItem with callbacks built from the same view model. The item reads the signed-in user
 * from the view model's state both to show the content and to pick the menu option.
 */
package ai.gartetra.gartetra.feature.presentation.feature.activity.data

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.domain.model.ai.AIData
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.Divider
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.MailOutline
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.report.sheet.AbsDataViewModel
import app.privacy.AiDataContent
import app.privacy.DataMenuOption

/** 1 件の AI データ画面の本体。データが無ければ「No Data」を出す。 */
@Composable
fun DataScreenContent2(
    viewModel: DynamicDataViewModel,
    listState: LazyListState,
    navController: NavController,
    innerPadding: PaddingValues = PaddingValues(),
) {
    Box(modifier = Modifier.fillMaxSize().padding(innerPadding)) {
        // A null list draws nothing inside the box, while an empty list shows the No Data text;
        // only a non-empty list builds the lazy column.
        val aiDataList = viewModel.uiState.value.aiDataList
        if (aiDataList != null) {
            if (aiDataList.isEmpty()) {
                Text(text = stringResource(R.string.No_Data), modifier = Modifier.align(Alignment.Center))
            } else {
                LazyColumn(modifier = Modifier.fillMaxSize().padding(start = 12.dp), state = listState) {
                    // Items have no key, so each row's remembered menu state follows its position
                    // rather than its entry.
                    items(count = aiDataList.size) { index ->
                        DynamicDataItem(aiDataList[index], navController, viewModel, viewModel::likeData, DynamicDataLikeAction(viewModel), DataMenuAction(viewModel))
                    }
                }
            }
        }
    }
}

/**
 * AI データ 1 件 (AI 名、問いかけ、応答、いいね・コメント、メニュー: 自分のデータは削除、ほかは通報)。
 * 問いかけと応答は [AiDataContent]: 応答を押すと [onItemClicked]、[showVoice] ならボイスのボタンが [onVoiceModeClicked] を呼ぶ。
 */
@Composable
fun DynamicDataItem(
    aiData: AIData, navController: NavController, viewModel: AbsDataViewModel, onLike: (AIData) -> Unit, onLikes: (AIData) -> Unit, onMenu: (AIData, DataMenuOption) -> Unit,
    onItemClicked: (AIData) -> Unit = EmptyDataAction, onVoiceModeClicked: (AIData) -> Unit = NoOpDataAction, muted: Boolean = false, showVoice: Boolean = false,
) {
    Column(modifier = Modifier.fillMaxWidth().padding(end = 12.dp, top = 8.dp)) {
        Text(
            text = aiData.ai.name,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.clickable { OpenAiProfileAction(navController).invoke(aiData) },
        )
        // The question and response appear only when a signed-in user is present; without one the
        // row keeps the name, counts and menu but shows no content.
        viewModel.state.value.signedInUser?.let { user ->
            AiDataContent(aiData, false, onItemClicked, user, showVoice, muted, true, onVoiceModeClicked)
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The button calls onLike, while tapping the count beside it calls onLikes; the screen
            // passes the view model's likeData for the first and a separate like action for the
            // second.
            IconButton(onClick = { onLike(aiData) }) {
                // The icon only reflects aiData.isLiked, so it changes once an AIData with the
                // updated flag reaches this item.
                Icon(if (aiData.isLiked) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder, contentDescription = stringResource(R.string.Likes))
            }
            Text(text = "${aiData.likesCount}", modifier = Modifier.clickable { onLikes(aiData) })
            IconButton(onClick = { DataCommentAction(viewModel).invoke(aiData) }) {
                Icon(Icons.Filled.MailOutline, contentDescription = null)
            }
            Text(text = "${aiData.commentsCount}")
            val menuExpanded = remember { mutableStateOf(false) }
            Box {
                IconButton(onClick = { menuExpanded.value = true }) {
                    Icon(Icons.Filled.MoreVert, contentDescription = stringResource(R.string.overflow_menu))
                }
                DropdownMenu(expanded = menuExpanded.value, onDismissRequest = { menuExpanded.value = false }) {
                    // Recomputed each time the menu content composes, by comparing the teacher's
                    // id value with the signed-in user's id; any mismatch offers Report.
                    val option = if (aiData.teacher.id.value == viewModel.state.value.signedInUser?.id) DataMenuOption.Delete else DataMenuOption.Report
                    // The menu is closed before onMenu runs, so the dropdown does not stay open
                    // while the chosen action is handled.
                    DropdownMenuItem(onClick = {
                        menuExpanded.value = false
                        onMenu(aiData, option)
                    }) {
                        Text(stringResource(if (option == DataMenuOption.Delete) R.string.Delete else R.string.Report))
                    }
                }
            }
        }
        Divider()
    }
}
