package ai.gartetra.gartetra.feature.presentation.feature.profile.group.root

import androidx.compose.runtime.Composable
import header.ShowTopBar

/** グループ編集シートの上部バー: 閉じる、題名、完了。 */
@Composable
fun GroupEditHeader(
    closeText: String,
    title: String,
    doneText: String,
    isDoneEnabled: Boolean,
    onClose: () -> Unit,
    onDone: () -> Unit,
) {
    // Parameters are passed under ShowTopBar's names. isDoneEnabled becomes isEditProgressEnabled.
    ShowTopBar(
        iconDescription = closeText,
        editText = title,
        actionText = doneText,
        isEditProgressEnabled = isDoneEnabled,
        onCloseClick = onClose,
        onActionClick = onDone,
    )
}
