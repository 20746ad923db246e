/*
 * Turns a failure in fetching or creating the official chat into an optional error event on the
 * help view model, then logs it.
 */
package ai.gartetra.gartetra.feature.presentation.feature.help

import kotlinx.coroutines.flow.FlowCollector
import logging.AppLog

class FetchOrCreateOfficialChatErrorHandler(
    private val viewModel: HelpViewModel
) {
    suspend operator fun invoke(collector: FlowCollector<*>, it: Throwable) {
        // When toErrorMessage returns null no event is emitted, but the throwable is still logged.
        viewModel.toErrorMessage(it)?.let { message ->
            viewModel.eventChannel.emit(HelpViewModel.HelpEvent.ErrorEvent(message))
        }
        AppLog.d(it)
    }
}
