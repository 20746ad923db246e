package ai.gartetra.gartetra.feature.presentation.feature.chat

import ai.gartetra.gartetra.domain.model.account.AIAccount
import android.net.Uri
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import resource.Resource

/** トップバーの通話ボタン: チャットの AI を読み、その AI との通話の画面を開く。 */
class StartCallAction(
    private val viewModel: ChatViewModel,
    private val navController: NavController,
) : () -> Unit {
    override fun invoke() {
        // Nothing happens when no chat profile is loaded or it has no AI member.
        val ai = viewModel.uiState.value.chatProfile?.aiMembers()?.firstOrNull() ?: return
        viewModel.prepareNavigation()
        viewModel.fetchAiUseCase(ai.account.id, "")
            .onEach { result ->
                if (result is Resource.Success) {
                    // The account is sent as JSON and URI-encoded so it fits in one route path
                    // segment.
                    val encoded = Uri.encode(viewModel.jsonConverter.encodeValue(AIAccount::class, result.data.account))
                    // Null labels add no query at all. Two labels ["a","b"] give
                    // "?sourceLabels=a,b".
                    val sourceLabels = viewModel.uiState.value.sourceLabels?.joinToString(",")
                    // Loading and Failure results are ignored. Each Success the flow emits
                    // navigates once.
                    navController.navigate("call/$encoded" + (sourceLabels?.let { "?sourceLabels=$it" } ?: ""))
                }
            }
            .launchIn(viewModel.viewModelScope)
    }
}
