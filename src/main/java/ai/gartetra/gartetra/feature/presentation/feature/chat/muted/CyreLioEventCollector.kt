/*
 * Shows a snackbar on this scaffold's host for each ShowMessage event, suspending until it is
 * dismissed; every other event is ignored.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chat.muted

suspend fun androidx.compose.material.ScaffoldState.CyreLioEventCollector(
    event: CyreLioListViewModel.UiEvent
) {
    when (event) {

        is CyreLioListViewModel.UiEvent.ShowMessage -> {

            event.message.let {

                this.snackbarHostState.showSnackbar(
                    it
                )

            }

        }

        else -> {

        }
    }
}
