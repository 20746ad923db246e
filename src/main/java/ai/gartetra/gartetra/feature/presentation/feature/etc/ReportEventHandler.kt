/*
 * Implements a suspend function over report events so it can be passed as an event handler:
 * success events show a fixed completion toast, error events show their own message in the
 * scaffold's snackbar, and any other event does nothing.
 */
package ai.gartetra.gartetra.feature.presentation.feature.etc

import ai.gartetra.gartetra.R
import android.content.Context
import androidx.compose.material.ScaffoldState
import app.media.ToastHolder

class ReportEventHandler(
    private val context: Context,
    private val scaffoldState: ScaffoldState
) : suspend (ReportViewModel.ReportEvent) -> Unit {

    override suspend fun invoke(event: ReportViewModel.ReportEvent) {
        if (event is ReportViewModel.ReportEvent.SuccessEvent) {
            ToastHolder.ToastHelper.showToast(
                context,
                context.getString(R.string.toast_complete_violate_report_successfully),
                true
            )
        } else if (event is ReportViewModel.ReportEvent.ErrorEvent) {
            // showSnackbar suspends until the snackbar is dismissed or times out, so invoke does
            // not return before then.
            scaffoldState.snackbarHostState.showSnackbar(event.message)
        }
    }
}
