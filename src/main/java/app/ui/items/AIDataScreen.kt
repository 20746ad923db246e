/*
 * Renders one AI data entry by handing it to AiDataRow. Whether the entry is drawn as selected
 * comes from the shared view model state, not from the caller. Only part of the received callbacks
 * reaches the row.
 */
package app.ui.items

import ai.gartetra.gartetra.domain.model.ai.AIData
import app.privacy.AIDataMenu
import app.privacy.AiDataRow
import app.report.sheet.AbsDataViewModel
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue

@Composable
fun AIDataItem(
    navController: androidx.navigation.NavController,
    viewModel: AbsDataViewModel,
    aiData: AIData,
    showLike: Boolean,
    showComment: Boolean,
    showShare: Boolean,
    showAction: Boolean = true,
    isSelected: Boolean,
    data: AIData? = null,
    onAIClicked: (AIData) -> Unit,
    onDataMenuSelected: (AIData, AIDataMenu) -> Unit,
    onItemClicked: (AIData) -> Unit,
    onLikeButtonClicked: (AIData) -> Unit,
    onCommentButtonClicked: (AIData) -> Unit,
    onShareButtonClicked: (AIData) -> Unit,
    onLikeClicked: (AIData) -> Unit,
    onTeacherClicked: (AIData) -> Unit,
    onVoiceModeClicked: (AIData) -> Unit,
) {
    // Reading the state through a delegate makes the item recompose whenever the view model
    // publishes a new state, such as a changed selection or signed-in user.
    val viewState by viewModel.state
    val signedInUser = viewState.signedInUser
    val selectedData = viewState.selectedData
    // The selection flag passed to the row compares id values. For example, a selected entry with
    // id "a1" marks only the item whose id value is also "a1", and nothing is marked while no data
    // is selected.
    val isSelected = (selectedData?.id?.value == aiData.id.value)

    AiDataRow(
        aiData = aiData,
        showAction = showAction,
        signedInUser = signedInUser,
        isSelected = isSelected,
        showLike = showLike,
        showComment = showComment,
        showShare = showShare,
        onAIClicked = onAIClicked,
        onDataMenuSelected = onDataMenuSelected,
        onItemClicked = onItemClicked,
        onVoiceModeClicked = onVoiceModeClicked,
    )
}
