/*
 * Draws the top app bar of an AI profile screen in one of two forms, chosen by the view model's
 * isSearchMode flag. In search mode a search field replaces the title, and both the leading icon
 * and the trailing button leave search mode. Submitting the field runs onSearch, which navigates
 * to a search-results route. Otherwise the bar offers back navigation, a search toggle, an
 * overflow icon and, once the AI is loaded, a dropdown whose contents and dismiss handler depend
 * on whether the current user created that AI. Every value is read from viewModel.uiState, so
 * state changes there recompose the bar.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.ai

import ai.gartetra.gartetra.domain.model.ai.ArtificialIntelligence
import ai.gartetra.gartetra.feature.presentation.feature.activity.MainActivity
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.DropdownMenu
import androidx.compose.material.IconButton
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import ai.profile.bridge.MenuComposables
import search.SearchTextField
import app.ui.scaffold.r1_2
import app.privacy.SettingsHelpers

@Composable
fun AIProfileScreen(
    navController: NavController,
    viewModel: AIProfileViewModel
) {
    // The cast throws ClassCastException if the screen runs in any other context; the activity is
    // used only for its navigator in the back button.
    val activity = LocalContext.current as MainActivity

    // Opens the search results for the typed text within this AI's account
    val onSearch: () -> Unit = {
        val artificialIntelligence = viewModel.uiState.value.artificialIntelligence
        if (artificialIntelligence != null) {
            // If formatting leaves an empty string, or no AI is loaded yet, nothing is navigated
            // to.
            val query = SettingsHelpers.formatSearchText(viewModel.uiState.value.searchText)
            if (query.isNotEmpty()) {
                // Uri.encode keeps the query a single route segment, so a query such as "a/b"
                // becomes "a%2Fb"; the AI's account id is the last segment.
                navController.navigate(
                    "profile_search_result/${Uri.encode(query)}/ai/${artificialIntelligence.account.id.value}"
                )
            }
        }
    }

    // The bar is swapped whole when the flag changes, so the search-only focus requester below
    // leaves the composition when search mode ends.
    if (viewModel.uiState.value.isSearchMode) {
        // remember keeps one FocusRequester across recompositions while in search mode; it is
        // attached to the field through the focusRequester modifier.
        val focusRequester = remember { FocusRequester() }
        // The field receives the current search text, ActionSearchText for edits, onSearch for
        // submit, a flag that is true only when the text is non-empty, and ClearTextAction.
        TopAppBar(
            title = {
                SearchTextField(
                    Modifier
                        .fillMaxWidth()
                        .padding(
                            start = 12.dp,
                            top = 6.dp,
                            end = if (viewModel.uiState.value.isSearchMode) 6.dp else 12.dp,
                            bottom = 6.dp,
                        )
                        .background(r1_2.a_5.current.d(), RoundedCornerShape(12.dp))
                        .focusRequester(focusRequester),
                    viewModel.uiState.value.searchText,
                    viewModel::ActionSearchText,
                    onSearch,
                    viewModel.uiState.value.isSearchMode && viewModel.uiState.value.searchText.isNotEmpty(),
                    viewModel::ClearTextAction,
                )
            },
            navigationIcon = {
                IconButton(
                    onClick = { viewModel.setSearchMode(false) },
                    content = MenuComposables.closeSearchIcon,
                )
            },
            actions = {
                Button(
                    onClick = { viewModel.setSearchMode(false) },
                    modifier = Modifier.padding(end = 6.dp),
                    elevation = ButtonDefaults.elevation(defaultElevation = 0.dp),
                    contentPadding = PaddingValues(0.dp),
                    content = MenuComposables.cancelSearchContent,
                )
            },
            backgroundColor = r1_2.a_5.current.f(),
            contentColor = r1_2.a_5.current.c(),
            elevation = 0.dp,
        )
    } else {
        // The more icon calls ToggleAiProfileFlagAction, and both dropdowns open from
        // isOverflowMenuState; no dropdown is composed until artificialIntelligence is non-null.
        TopAppBar(
            title = MenuComposables.titleContent,
            navigationIcon = {
                IconButton(
                    onClick = {
                        activity.navigator.popBackStack()
                    },
                    content = MenuComposables.backIcon,
                )
            },
            actions = {
                IconButton(
                    onClick = { viewModel.setSearchMode(true) },
                    content = MenuComposables.searchIcon,
                )
                IconButton(
                    onClick = viewModel::ToggleAiProfileFlagAction,
                    content = MenuComposables.moreIcon,
                )
                viewModel.uiState.value.artificialIntelligence?.let { ai: ArtificialIntelligence ->
                    if (ai.creator.isMe()) {
                        // Shown only when ai.creator.isMe() is true; dismissing it calls
                        // ClearAiProfileFlagAction.
                        DropdownMenu(
                            expanded = viewModel.uiState.value.isOverflowMenuState,
                            onDismissRequest = viewModel::ClearAiProfileFlagAction,
                        ) {
                            // The owner menu gets only the view model and the nav controller, not
                            // the AI itself.
                            AIProfileOwnerMenuContent(
                                viewModel = viewModel,
                                navController = navController,
                            )
                        }
                    } else {
                        // For any other creator, dismissal calls CheckAccountNameCoroutine2, not
                        // the handler the owner menu uses.
                        DropdownMenu(
                            expanded = viewModel.uiState.value.isOverflowMenuState,
                            onDismissRequest = viewModel::CheckAccountNameCoroutine2,
                        ) {
                            // This menu also receives the loaded AI instance.
                            AIProfileMenuContent(
                                ai = ai,
                                viewModel = viewModel,
                                navController = navController,
                            )
                        }
                    }
                }
            },
            backgroundColor = r1_2.a_5.current.f(),
            contentColor = r1_2.a_5.current.c(),
            elevation = 0.dp,
        )
    }
}
