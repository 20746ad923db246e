/*
 * Loads one period's point history and stores it in the view model's UI state. invoke turns that
 * period's stored date-time into a Date using the system time zone, then asks the repository for a
 * flow. Failures from that flow go to FetchErrorHandler. Each emitted value goes to
 * HistoryCollector.
 */
package ai.gartetra.gartetra.feature.presentation.feature.pointHistory

import ai.gartetra.gartetra.domain.model.pointHistory.PointHistory
import java.time.ZoneId
import java.util.Date
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch

class FetchPointHistory(
    private val viewModel: PointHistoryViewModel,
    private val targetMonth: PointHistoryViewModel.Period,
) {
    suspend operator fun invoke() {
        val repository = viewModel.repository
        // The !! throws if periodDates has no entry for targetMonth, so that entry must be filled
        // before this runs.
        val time = viewModel.periodDates[targetMonth]!!
        val date = Date.from(time.atZone(ZoneId.systemDefault()).toInstant())
        // catch only handles exceptions thrown upstream by the repository flow, not ones thrown
        // inside HistoryCollector.emit.
        repository.getPointHistory(date)
            .catch(FetchErrorHandler(viewModel))
            .collect(HistoryCollector(viewModel, targetMonth))
    }
    class FetchErrorHandler(
        private val viewModel: PointHistoryViewModel,
    ) : suspend (FlowCollector<PointHistory?>, Throwable) -> Unit {
        // Reports the failure as an error event when it has a message to show.
        override suspend fun invoke(collector: FlowCollector<PointHistory?>, error: Throwable) {
            val label = viewModel.errorMessage(error)
            if (label != null) {
                viewModel.events.emit(PointHistoryViewModel.Event.Error(label))
            }
        }
    }
    class HistoryCollector(
        private val viewModel: PointHistoryViewModel,
        private val targetMonth: PointHistoryViewModel.Period,
    ) : FlowCollector<PointHistory?> {
        // Stores the fetched history under its month in the UI state.
        override suspend fun emit(value: PointHistory?) {
            // A null value is stored as well, replacing any earlier history for this month, while
            // other months keep their entries.
            val map = viewModel.state.value.historyByMonth.toMutableMap()
            map[targetMonth] = value
            val state = viewModel.state.value
            val copy = state.copy(
                historyByMonth = map,
            )
            // The state is replaced with a new copy rather than changed in place.
            viewModel.mutableState.value = copy
        }
    }
}
