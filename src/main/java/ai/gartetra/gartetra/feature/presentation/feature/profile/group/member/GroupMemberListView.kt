/*
 * Draws the group member screen: a scaffold whose top bar switches selection mode, a lazy member
 * list with a loading overlay, and a bottom sheet for picking followed accounts to add. Two
 * effects started on entry keep it in sync, one passing view model events to
 * MemberListEventHandler and one ending add-member mode when the sheet collapses. The sheet
 * content also expands or collapses the sheet to match isAddingMember, so the view model flag
 * leads and the sheet follows. Each composition asks for the members of the root view model's
 * groupId.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.group.member

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.feature.presentation.feature.profile.group.root.GroupProfileViewModel
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.material.rememberBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import app.privacy.showConfirmDialog
import header.TitleHeader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.ui.components.LoadingPanel
import app.viewer.ProfileRoute

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun GroupMemberListView(
    navController: NavController,
    coroutineScope: CoroutineScope,
    rootViewModel: GroupProfileViewModel,
    model: GroupMemberListViewModel = hiltViewModel(),
) {
    val context = LocalContext.current

    // With a peek height of 0 dp, starting Collapsed keeps the sheet fully hidden until add-member
    // mode expands it.
    val sheetState = rememberBottomSheetScaffoldState(
        bottomSheetState = rememberBottomSheetState(initialValue = BottomSheetValue.Collapsed)
    )

    // Back is handled innermost first: the add-member sheet closes before selection mode ends, and
    // only then does the screen return to the root profile route.
    BackHandler {
        when {
            model.uiState.value.isAddingMember -> model.dismissAddMember(false)

            model.uiState.value.isSelecting -> model.dismissSelection(false)

            else -> rootViewModel.onGroupMenuSelected(ProfileRoute.ROOT)
        }
    }

    // Keyed on a constant, so the event collector starts once when this view enters composition
    // and is cancelled when it leaves.
    LaunchedEffect(true) {
        GroupMemberListCollector(model, rootViewModel, context, sheetState).run()
    }

    LaunchedEffect(sheetState) {
        GroupMemberCollapseEffect(sheetState, model).run()
    }

    BottomSheetScaffold(
        sheetContent = {
            GroupMemberSheetContent(
                sheetState = sheetState,
                scope = coroutineScope,
                viewModel = rootViewModel,
                memberViewModel = model,
            )
            // Keep the sheet open only while members are being added
            if (model.uiState.value.isAddingMember) {
                // Each check avoids relaunching an animation toward the state the sheet is already
                // in; the launch goes to the caller's coroutineScope because composition cannot
                // suspend.
                if (sheetState.bottomSheetState.isCollapsed) {
                    coroutineScope.launch { sheetState.bottomSheetState.expand() }
                }
            } else {
                if (sheetState.bottomSheetState.isExpanded) {
                    coroutineScope.launch { sheetState.bottomSheetState.collapse() }
                }
            }
        },
        scaffoldState = sheetState,
        topBar = {
            TitleHeader(
                title = stringResource(R.string.Members),
                rightText = if (model.uiState.value.isSelecting) {
                    // The same button reads Done while selecting and edit otherwise; its click
                    // passes the opposite of isSelecting to dismissSelection, the same false the
                    // back paths pass while selecting.
                    stringResource(R.string.Done)
                } else {
                    stringResource(R.string.edit)
                },
                onBackClick = {
                    if (model.uiState.value.isSelecting) {
                        // Unlike the system back, the header back arrow does not check add-member
                        // mode.
                        model.dismissSelection(false)
                    } else {
                        rootViewModel.onGroupMenuSelected(ProfileRoute.ROOT)
                    }
                },
                onRightClick = { model.dismissSelection(!model.uiState.value.isSelecting) },
            )
        },
        sheetGesturesEnabled = true,
        sheetShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        sheetPeekHeight = 0.dp,
    ) {
        // The loading panel comes after the list inside the Box, so it is drawn over the rows
        // while isFetching is true.
        Box(modifier = Modifier.fillMaxSize()) {
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                // MemberListContent returns a function on LazyListScope, which is invoked here
                // with this list's scope to add its items.
                MemberListContent(model, navController)(this)
            }
            if (model.uiState.value.isFetching) {
                LoadingPanel()
            }
        }
    }

    // Skipped by the view model while a fetch runs or this group is already loaded
    model.fetchMemberList(rootViewModel.uiState.value.groupId)
}

/**
 * Sheet body: a confirm header, then the followed accounts that can still be added, then a loading
 * panel while an update runs.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun GroupMemberSheetContent(
    sheetState: BottomSheetScaffoldState,
    scope: CoroutineScope,
    viewModel: GroupProfileViewModel,
    memberViewModel: GroupMemberListViewModel,
) {
    // Takes 90% of the height available to the sheet, with top corners clipped to a 12 dp radius.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(0.9f)
            .clip(RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp))
    ) {
        // Cancel calls dismissAddMember(false) and Update calls updateMembers; both then launch a
        // collapse of the sheet in the caller's scope.
        showConfirmDialog(
            cancelLabel = stringResource(R.string.Cancel),
            title = stringResource(R.string.Select_members),
            okLabel = stringResource(R.string.Update),
            onBack = {
                memberViewModel.dismissAddMember(false)
                scope.launch { sheetState.bottomSheetState.collapse() }
            },
            onAction = {
                memberViewModel.updateMembers()
                scope.launch { sheetState.bottomSheetState.collapse() }
            },
        )
        Spacer(modifier = Modifier.height(48.dp))

        // Keeps only follows whose account id is not among the group's accounts, with null lists
        // treated as empty; for follows A, B, C and accounts B, the sheet lists A and C.
        val members = memberViewModel.uiState.value.follows.orEmpty()
            .filter { follow ->
                memberViewModel.uiState.value.accounts.orEmpty()
                    .none { follow.account.id.value == it.id.value }
            }

        // Empty when there are no follows or every followed account is already a member.
        if (members.isEmpty()) {
            Text(
                text = stringResource(R.string.No_Members),
                modifier = Modifier.align(alignment = Alignment.CenterHorizontally)
            )
        }
        else {
            LazyColumn(
                modifier = Modifier
                    .padding(16.dp)
                    .clip(RoundedCornerShape(16.dp))
                    .background(MaterialTheme.colors.surface)
            ) {
                items(members) { follow ->
                    SelectableMemberItem(follow, memberViewModel)
                }
            }
        }

        if (memberViewModel.uiState.value.isUpdating) {
            LoadingPanel()
        }
    }
}
