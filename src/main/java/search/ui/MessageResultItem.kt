/*
 * Draws one message search result through SearchMessageItem. A tap runs OpenChatAction, which
 * opens the message's chat and first fetches it through the view model when needed.
 */
package search.ui

import ai.gartetra.gartetra.domain.model.search.Message
import ai.gartetra.gartetra.feature.presentation.feature.search.AllSearchResultViewModel
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import app.ui.items.SearchMessageItem

@Composable
fun MessageSearchResultItem(
    message: Message,
    navController: NavController,
    viewModel: AllSearchResultViewModel,
) {
    SearchMessageItem(message, OpenChatAction(viewModel, navController, message))
}
