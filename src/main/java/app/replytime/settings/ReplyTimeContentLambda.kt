/*
 * Wraps a ReplyTimeContent call as a (Composer?, Int) function. It holds the view model, form
 * state, scope and flags taken at construction, so the content can be called again with the same
 * inputs.
 */
package app.replytime.settings

import ai.gartetra.gartetra.feature.presentation.feature.profile.group.time.ReplyTimeContent
import ai.gartetra.gartetra.feature.presentation.feature.profile.group.time.ReplyTimeSettingsViewModel
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.ui.scaffold.AICreateFormState
import kotlinx.coroutines.CoroutineScope

class ReplyTimeContentLambda(
    private val viewModel: ReplyTimeSettingsViewModel,
    private val state: AICreateFormState,
    private val scope: CoroutineScope,
    private val changedFlags: Int
) : Function2<Composer?, Int, Unit> {

    override fun invoke(
        composer: Composer?,
        changed: Int
    ) {
        // Flags come from construction with the lowest bit forced on, so 4 becomes 5. The changed
        // argument given to invoke is not used.
        val modifiedChanged = changedFlags or 0b1
        ReplyTimeContent(
            viewModel,
            state,
            scope,
            composer,
            updateChangedFlags(modifiedChanged)
        )
    }
}
