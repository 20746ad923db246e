/*
 * Collects the report view model's event stream as a suspend function, passing each event to a
 * ReportEventHandler built with the context and scaffold state.
 */
package ai.gartetra.gartetra.feature.presentation.feature.etc

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import androidx.compose.material.ScaffoldState

/**
 * 報告画面のイベントを収集します。
 */
class ReportViewCollector(
    private val viewModel: ReportViewModel,
    private val context: Context,
    private val snackbarModelWrapper: ScaffoldState,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // collectLatest cancels a still-running handler call when a newer event arrives.
        viewModel.events.collectLatest(ReportEventHandler(context, snackbarModelWrapper))
    }
}
