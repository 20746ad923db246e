/*
 * Submit callback that sanitizes the current search text and, if any text remains, navigates to
 * the search result route.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chatlist

import android.net.Uri
import androidx.navigation.NavController
import app.privacy.SettingsHelpers

class SearchResultNavigateAction(
    private val viewModel: ChatListViewModel,
    private val navController: NavController,
    private val onNavigated: () -> Unit
) : Function0<Unit?> {
    public override fun invoke() {
        val sanitizeInput: String = SettingsHelpers.sanitizeInput(viewModel.uiStateFlow.value.searchText)
        if (sanitizeInput.length > 0) {
            // Uri.encode escapes characters such as slashes and spaces, so the query stays a
            // single route segment.
            navController.navigate("search_result/" + Uri.encode(sanitizeInput))
            // onNavigated runs only after a navigation, never for an empty sanitized query.
            onNavigated.invoke()
        }
    }
}
