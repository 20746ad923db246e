/*
 * Turns each UI event from the AI profile view model into sheet, focus, toast or snackbar effects
 * on the screen's shared state. EventCollector is itself a suspending function of one event, so it
 * can be handed directly to a collector, and each call handles exactly one event. Several branches
 * suspend on the sheet animation or the snackbar, so one call may take a while to return.
 */
package aiprofile.root

import ai.gartetra.gartetra.domain.model.Hashtag
import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.AIProfileViewModel
import android.content.Context
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import app.media.ToastHolder.ToastHelper

/**
 * Holds the same state objects the root view creates; hashTag is written here on removal, which
 * resets the screen's selected hashtag.
 */
@OptIn(ExperimentalMaterialApi::class)
class EventCollector(
    private val viewModel: AIProfileViewModel,
    private val context: Context,
    private val listState: LazyListState,
    private val scaffoldState: BottomSheetScaffoldState,
    private val hashTag: MutableState<Hashtag?>,
    private val focusManager: FocusManager,
) : suspend (AIProfileViewModel.UiEvent) -> Unit {
    override suspend fun invoke(event: AIProfileViewModel.UiEvent) {
        when (event) {
            is AIProfileViewModel.UiEvent.HashtagLimitEvent -> {
                // collapse suspends until the sheet animation ends, so the progress flag and focus
                // are cleared only after the sheet has closed.
                scaffoldState.bottomSheetState.collapse()
                viewModel.setDataProgress(false)
                // Passing true forces focus off even when the focused element would not release it
                // on its own.
                focusManager.clearFocus(true)
            }
            is AIProfileViewModel.UiEvent.HashtagResultEvent -> {
                // An add closes the sheet; a removal leaves the sheet as it is and clears the
                // shared hashtag instead.
                if (event.isAdd) {
                    scaffoldState.bottomSheetState.collapse()
                } else {
                    hashTag.value = null
                }
                // A null message shows nothing; the short toast follows both adds and removals.
                event.message?.let { message -> ToastHelper.showToast(context, message, isLong = false) }
            }
            is AIProfileViewModel.UiEvent.ErrorEvent -> {
                event.message?.let { message -> ToastHelper.showToast(context, message, isLong = false) }
            }
            is AIProfileViewModel.UiEvent.MessageEvent -> {
                // showSnackbar suspends until the snackbar is dismissed or times out, so this call
                // does not return before then.
                event.message?.let { message -> scaffoldState.snackbarHostState.showSnackbar(message) }
            }
        }
    }
}
