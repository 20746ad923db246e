/*
 * Collects the create-group view model's one-off events and turns them into UI effects. Collection
 * is handed to collectEvents with the nested effect collector: navigation events pass the group id
 * to the callback, and error events show a snackbar on the bottom-sheet scaffold.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chatlist

import androidx.compose.material.BottomSheetScaffoldState
import app.flow.util.ApiResultFactory.collectEvents
import kotlinx.coroutines.CoroutineScope

class GroupCreationFormCollector(
    private val viewModel: CreateGroupViewModel,
    private val onNavigate: (String) -> Unit,
    private val formState: BottomSheetScaffoldState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        collectEvents(
            viewModel.events,
            GroupCreationEffectCollector(
                onNavigate,
                formState
            )
        )
    }

    /**
     * Keeps no state of its own and only forwards each event to the callback or snackbar host.
     */
    class GroupCreationEffectCollector(
        private val onNavigate: (String) -> Unit,
        private val formState: BottomSheetScaffoldState
    ) : suspend (CreateGroupViewModel.ChatListEvent) -> Unit {
        override suspend fun invoke(value: CreateGroupViewModel.ChatListEvent) {
            when (value) {
                is CreateGroupViewModel.ChatListEvent.NavigateToGroup -> {
                    onNavigate(value.groupId)
                }

                is CreateGroupViewModel.ChatListEvent.ShowError -> {
                    // showSnackbar suspends until the snackbar is dismissed, so handling this
                    // event does not finish before then.
                    formState.snackbarHostState.showSnackbar(value.message)
                }
            }
        }

    }
}
