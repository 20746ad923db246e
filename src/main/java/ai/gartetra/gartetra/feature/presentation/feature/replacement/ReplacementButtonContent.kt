/*
 * Renders a text button for an animated-visibility slot that deletes one replacement. Its content
 * comes from ReplacementComposables.deleteButton. A click starts a coroutine in the view model's
 * scope. That coroutine runs DeleteReplacementCase as a flow, routes upstream exceptions to
 * DeleteReplacementErrorHandler, and passes each emitted Resource to DeleteReplacementEffect,
 * which updates uiState.
 */
package ai.gartetra.gartetra.feature.presentation.feature.replacement

import ai.gartetra.gartetra.domain.model.replacement.Replacement
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import app.ui.replacement.ReplacementComposables
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import u5.h0_2
import usecase.DeleteReplacementCase
import app.replacement.DeleteReplacementErrorHandler

class ReplacementButtonContent(
    val viewModel: ReplacementListViewModel,
    val replacement: Replacement
) : @Composable (AnimatedVisibilityScope.() -> Unit) {

    @Composable
    override fun invoke(receiver: AnimatedVisibilityScope) {
        val theme = MaterialTheme.colorScheme
        val buttonColors = ButtonDefaults.textButtonColors(
            containerColor = theme.b(),
            contentColor = h0_2.f,
        )
        TextButton(
            onClick = {
                if (!viewModel.uiState.value.isDeleting) {
                    // The isDeleting check only blocks a second tap after the flow's Loading
                    // emission has reached DeleteReplacementEffect. Launching in viewModelScope
                    // lets the delete continue after this button leaves composition and cancels it
                    // when the view model is cleared.
                    viewModel.viewModelScope.launch {
                        // DeleteReplacementCase serves as the flow builder block. catch handles
                        // only exceptions thrown upstream of it, so an exception thrown inside
                        // DeleteReplacementEffect in collect is not routed to
                        // DeleteReplacementErrorHandler.
                        flow(DeleteReplacementCase(viewModel.contentRepository, replacement))
                            .catch(DeleteReplacementErrorHandler(viewModel.contentRepository))
                            .collect { viewState ->
                                DeleteReplacementEffect(viewModel, viewState)
                            }
                    }
                }
            },
            modifier = Modifier
                .wrapContentHeight(Alignment.CenterVertically),
            colors = buttonColors,
            contentPadding = PaddingValues(
                start = 8.dp,
                top = 2.dp,
                end = 8.dp,
                bottom = 2.dp,
            ),
            content = ReplacementComposables.deleteButton
        )
    }
}
