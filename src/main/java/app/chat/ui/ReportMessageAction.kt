/*
 * Report callback for one message. It clears the selected message, navigates reportRepository to
 * "report/{ReportCategory.messages}/{message.id}", then calls onReportOpened on the view model.
 */
package app.chat.ui

import ai.gartetra.gartetra.domain.model.ReportCategory
import ai.gartetra.gartetra.domain.model.chat.MessageModel
import ai.gartetra.gartetra.feature.presentation.feature.chat.ChatViewModel

class ChatScreenNavigationActions(
    private val message: MessageModel,
    private val viewModel: ChatViewModel,
    private val reportRepository: androidx.navigation.NavController,
) : () -> Unit {
    override fun invoke() {
        viewModel.setSelectedMessage(null)
        // For a message whose id is 42, the route ends in "/42".
        val route = "report/${ReportCategory.messages}/${message.id}"
        androidx.navigation.NavController.h(reportRepository, route, null, 6)
        viewModel.onReportOpened()
    }
}
