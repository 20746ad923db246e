/*
 * Click handler that passes Pair(true, false) to setPickerVisibility and then opens the scaffold
 * drawer in a launched coroutine.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.ai.time

import androidx.compose.material.ScaffoldState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ReplyTimeSettingsEnableAction(private val viewModel: ReplyTimeSettingsViewModel, private val holder: ScaffoldState, private val scope: CoroutineScope) : () -> Unit {

    override fun invoke() {
        // The visibility state is set before the drawer starts to open.
        viewModel.setPickerVisibility(Pair(true, false))
        scope.launch { ReplyTimeSettingsEnableAwait(holder).run() }
    }
}
