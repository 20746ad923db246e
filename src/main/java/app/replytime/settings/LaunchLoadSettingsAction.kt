/*
 * When invoked, launches a coroutine in the given scope that first runs the form's validator and
 * then sets the view model's min/max picker state to Pair(false, false).
 */
package app.replytime.settings

import ai.gartetra.gartetra.feature.presentation.feature.profile.group.time.ReplyTimeSettingsViewModel
import app.ui.scaffold.AICreateFormState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class LaunchLoadSettingsAction(
    private val viewModel: ReplyTimeSettingsViewModel,
    private val state: AICreateFormState,
    private val scope: CoroutineScope,
) : Function0<Unit> {
    override fun invoke() {
        // invoke returns at once, and the two steps run later, in order, inside the coroutine.
        scope.launch {
            state.validator.validate()
            viewModel.updateMinMaxPickerState(Pair(false, false))
        }
    }
}
