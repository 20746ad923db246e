/*
 * Wraps collection of the view model's eventFlow as a suspending function object, passing each
 * event to userProfileEventCollector together with the focus manager and scaffold state it holds.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.user

import androidx.compose.material.BottomSheetScaffoldState
import kotlinx.coroutines.CoroutineScope
import androidx.compose.ui.focus.FocusManager

// Collects the view-model events for UserProfileRootView
class UserProfileEventsCoroutine(
    private val viewModel: UserProfileViewModel,
    private val sheetController: FocusManager,
    private val formState: BottomSheetScaffoldState
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is not used; the call suspends for as long as eventFlow is collected, so
     * cancelling the calling coroutine is what stops it.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Events are handled one at a time; the next is not taken until the previous handler,
        // including any snackbar, returns.
        viewModel.eventFlow.collect { event ->
            userProfileEventCollector(event, viewModel, sheetController, formState)
        }
    }
}
