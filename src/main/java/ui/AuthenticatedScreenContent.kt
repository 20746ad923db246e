package ui

import ai.gartetra.gartetra.feature.presentation.feature.authenticated.AuthenticatedViewModel
import ai.gartetra.gartetra.feature.presentation.feature.authenticated.AuthenticatedViewModel.AuthenticatedOrigin
import ai.gartetra.gartetra.feature.presentation.feature.chatlist.AICreationForm
import ai.gartetra.gartetra.feature.presentation.feature.chatlist.ChatListView
import ai.gartetra.gartetra.feature.presentation.feature.chatlist.CreateAIViewModel
import ai.gartetra.gartetra.feature_new.home.HomeScreen
import android.net.Uri
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import app.ui.authenticated.ToggleSubscriptionLambda

/**
 * 下のタブの中身: ホーム (おすすめの AI)、作成 (AI の作成フォーム)、チャット (チャット一覧)。
 */
@Composable
fun AuthenticatedScreenContent(
    navController: NavController,
    viewModel: AuthenticatedViewModel,
    paddingValues: PaddingValues,
) {
    // Only the selected tab's content is in the composition. Switching the origin removes the
    // previous tab's content and composes the new one.
    when (viewModel.uiState.value.origin) {
        // The keyword is URI-encoded so that a slash or other reserved character stays inside one
        // route segment. For example, "AC/DC" becomes "AC%2FDC".
        AuthenticatedOrigin.HOME -> HomeScreen(
            paddingValues = paddingValues,
            onSearchBarFocusChanged = ToggleSubscriptionLambda(viewModel),
            onNavigateToSearchResult = { keyword -> navController.navigate("search_result/${Uri.encode(keyword)}") },
            onNavigateToAIProfile = { ai -> navController.navigate("ai_profile/${ai.id.value}/ ") },
            onDisplayErrorMessage = { message -> viewModel.showMessage(message) },
        )

        AuthenticatedOrigin.CREATE -> {
            // The view model is requested only while the CREATE tab is shown. Its store owner
            // keeps it across recompositions of this branch.
            val createViewModel: CreateAIViewModel = hiltViewModel()
            // After a successful creation, the form navigates to the new AI's profile. The last
            // callback returns to the HOME tab instead.
            AICreationForm(
                navController,
                createViewModel,
                { aiId -> navController.navigate("ai_profile/$aiId/ ") },
                { viewModel.selectOrigin(AuthenticatedOrigin.HOME) },
            )
        }

        AuthenticatedOrigin.CHAT -> ChatListView(
            navController = navController,
            rootViewModel = viewModel,
            paddingValues = paddingValues,
        )
    }
}
