/*
 * Click handler that sets the reply-time picker state to the pair (true, false) and then expands
 * the bottom sheet in the given scope.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.group.time

import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.ExperimentalMaterialApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
internal class SetLoadingAndCollectAltAction(private val viewModel: ReplyTimeSettingsViewModel, private val holder: BottomSheetScaffoldState, private val scope: CoroutineScope) : Function0<Unit> {
    override fun invoke(): Unit {
        // This pair is the reverse of SetLoadingAndCollectAction's, so the two actions open the
        // sheet in opposite picker states.
        viewModel.updateMinMaxPickerState(Pair(first = true, second = false))
        scope.launch { holder.bottomSheetState.expand() }
    }
}
