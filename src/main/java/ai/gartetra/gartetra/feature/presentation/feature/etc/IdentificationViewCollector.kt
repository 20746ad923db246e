package ai.gartetra.gartetra.feature.presentation.feature.etc

import android.content.Context
import androidx.compose.material.ScaffoldState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

// Collects the view model's events and shows each one as a toast or a snackbar.
class IdentificationViewCollector(
    private val viewModel: AccountEditViewModel,
    private val scaffold: ScaffoldState,
    private val context: Context
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // collectLatest cancels the handler for an earlier event when a new one arrives, so a
        // snackbar still on screen is dismissed for the next event.
        viewModel.events.collectLatest { event ->
            handleIdentificationEvent(event, scaffold, context)
        }
    }
}
