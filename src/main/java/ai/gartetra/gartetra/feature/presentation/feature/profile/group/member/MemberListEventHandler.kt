package ai.gartetra.gartetra.feature.presentation.feature.profile.group.member

import ai.gartetra.gartetra.feature.presentation.feature.profile.group.root.GroupProfileViewModel
import android.content.Context
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.ExperimentalMaterialApi
import menu.Menu
import toast.AppToast

@OptIn(ExperimentalMaterialApi::class)
class MemberListEventHandler(
    private val model: GroupMemberListViewModel,
    private val rootViewModel: GroupProfileViewModel,
    private val context: Context,
    private val sheetState: BottomSheetScaffoldState,
    private val event: GroupMemberListViewModel.Event
) {
    suspend fun handle() {
        when (val e = event) {
            is GroupMemberListViewModel.Event.ToggleSheet -> {
                if (e.expand) {
                    if (!sheetState.bottomSheetState.isExpanded)
                        sheetState.bottomSheetState.expand()
                } else if (!sheetState.bottomSheetState.isCollapsed) {
                    sheetState.bottomSheetState.collapse()
                }
            }

            is GroupMemberListViewModel.Event.Updated -> {
                val group = rootViewModel.uiState.value.group
                rootViewModel._uiState.value = rootViewModel.uiState.value.copy(
                    group = group?.copy(memberCount = e.count)
                )
                if (e.count == 0)
                    rootViewModel.setGroupProfileState(Menu.ROOT)
                if (model.uiState.value.isAddingMember)
                    model.dismissAddMember(false)
            }

            is GroupMemberListViewModel.Event.Snackbar -> {
                e.text?.let {
                    sheetState.snackbarHostState.showSnackbar(it)
                }
            }

            is GroupMemberListViewModel.Event.Message -> {
                e.text?.let {
                    AppToast.showToast(context, it)
                }
                rootViewModel.setGroupProfileState(Menu.ROOT)
            }

            else -> Unit
        }
    }
}
