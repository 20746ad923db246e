/*
 * Adds one list row per available conversation model to a LazyListScope. The model list is read
 * once from the view model's current state each time the builder is invoked.
 */
package ai.gartetra.gartetra.feature.presentation.feature.language

import androidx.compose.foundation.lazy.LazyListScope

/**
 * 対話AIの選択肢を表示する [LazyListScope] を構築するクラスです。
 */
class ConversationModelLazyListBuilder(
    private val viewModel: ConversationModelSelectViewModel
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        val models =
            viewModel.stateFlow.value.availableConversationModels

        // No keys or content types are given, so rows are identified by position. Each row indexes
        // the same models snapshot that fixed the count.
        scope.items(
            count = models.size,
            key = null,
            contentType = { null },
            itemContent = { index ->
                ConversationModelItem(model = models[index], viewModel = viewModel)
            }
        )
    }
}
