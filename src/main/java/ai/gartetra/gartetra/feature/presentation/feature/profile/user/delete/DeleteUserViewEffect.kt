package ai.gartetra.gartetra.feature.presentation.feature.profile.user.delete

import android.content.Context
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import kotlinx.coroutines.flow.collectLatest

/**
 * Collects the view model's one-off events for as long as the screen is shown.
 */
@Composable
fun DeleteUserViewEffect(
    viewModel: DeleteUserViewModel,
    context: Context,
    scaffoldState: ScaffoldState
) {
    // The constant key starts the collector once and keeps it across recompositions. It is
    // cancelled when the screen leaves composition.
    LaunchedEffect(true) {
        // collectLatest cancels a snackbar that is still showing when a newer event arrives.
        viewModel.events.collectLatest { event ->
            DeleteUserViewEventHandler(event, context, scaffoldState)
        }
    }
}
