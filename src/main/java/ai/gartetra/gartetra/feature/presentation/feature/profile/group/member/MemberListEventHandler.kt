/*
 * Carries out one event from the member list view model: it moves the bottom sheet, writes a new
 * member count into the root profile state, or shows a snackbar or toast. After a zero count or
 * any message it switches the root view model to the root profile route. A new handler is built
 * per event, and handle suspends until a sheet animation or snackbar ends.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.group.member

import ai.gartetra.gartetra.feature.presentation.feature.profile.group.root.GroupProfileViewModel
import android.content.Context
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.ExperimentalMaterialApi
import app.viewer.ProfileRoute
import app.media.ToastHolder.ToastHelper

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
                // Animates only when the sheet is not already at the target; expand and collapse
                // suspend until the animation ends.
                if (e.expand) {
                    if (!sheetState.bottomSheetState.isExpanded)
                        sheetState.bottomSheetState.expand()
                } else if (!sheetState.bottomSheetState.isCollapsed) {
                    sheetState.bottomSheetState.collapse()
                }
            }

            is GroupMemberListViewModel.Event.Updated -> {
                val group = rootViewModel.uiState.value.group
                // The root state is written back with a copied group holding the new count; a null
                // group stays null.
                rootViewModel.uiState.value = rootViewModel.uiState.value.copy(
                    group = group?.copy(membersCount = e.count)
                )
                if (e.count == 0)
                    rootViewModel.onGroupMenuSelected(ProfileRoute.ROOT)
                if (model.uiState.value.isAddingMember)
                    model.dismissAddMember(false)
            }

            is GroupMemberListViewModel.Event.Snackbar -> {
                e.text?.let {
                    // showSnackbar suspends until the snackbar is dismissed; a null text shows
                    // nothing.
                    sheetState.snackbarHostState.showSnackbar(it)
                }
            }

            is GroupMemberListViewModel.Event.Message -> {
                e.text?.let {
                    ToastHelper.showToast(context, it)
                }
                // Runs whether or not there is text, so every Message event returns to the root
                // route.
                rootViewModel.onGroupMenuSelected(ProfileRoute.ROOT)
            }

            else -> Unit
        }
    }
}
