/*
 * Reacts to the list view model's view events. A loading event calls methods on formState.a, and
 * each call is skipped when its paired check on the same object is already true. An error event
 * with a message is shown through formState.b.showSnackbar.
 */
package ai.gartetra.gartetra.feature.presentation.feature.replacement

import app.ui.scaffold.f1_2

class ReplacementEventCollector(
    val formState: f1_2
) : suspend (ReplacementListViewModel.ViewEvent) -> Unit {

    override suspend fun invoke(event: ReplacementListViewModel.ViewEvent) {
        when (event) {
            is ReplacementListViewModel.ViewEvent.LoadingEvent -> {
                if (event.isLoading) {
                    if (!formState.a.g()) {
                        formState.a.c()
                    }
                } else {
                    if (!formState.a.f()) {
                        formState.a.b()
                    }
                }
            }

            is ReplacementListViewModel.ViewEvent.ErrorEvent -> {
                // An ErrorEvent whose message is null is ignored, so no snackbar appears.
                event.message?.let { message ->
                    formState.b.showSnackbar(message)
                }
            }
        }
    }
}
