/*
 * Forwards every event from the member list view model to a fresh MemberListEventHandler, which
 * acts on the sheet, the root profile view model and the context.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.group.member

import ai.gartetra.gartetra.feature.presentation.feature.profile.group.root.GroupProfileViewModel
import android.content.Context
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.ExperimentalMaterialApi
import kotlinx.coroutines.flow.collectLatest

@OptIn(ExperimentalMaterialApi::class)
class GroupMemberListCollector(
    private val model: GroupMemberListViewModel,
    private val rootViewModel: GroupProfileViewModel,
    private val context: Context,
    private val sheetState: BottomSheetScaffoldState
) {
    suspend fun run() {
        // collectLatest cancels the handler still running for the previous event, such as a shown
        // snackbar or a sheet animation, as soon as a newer event arrives.
        model.events.collectLatest { event ->
            MemberListEventHandler(
                model = model,
                rootViewModel = rootViewModel,
                context = context,
                sheetState = sheetState,
                event = event
            ).handle()
        }
    }
}
