/*
 * Collects the repository's category flow into the view model, and logs upstream errors instead of
 * throwing them.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chatlist

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import app.repository.AiCategoryRepository

class ChatsLoader (
    val aiCategoryRepository: AiCategoryRepository,
    val model: CreateAIViewModel,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is unused, and the call suspends until the flow ends or fails.
     */
    override suspend operator fun invoke(scope: CoroutineScope) {
        aiCategoryRepository
            .getAiCategories()
            .catch(ErrorLogger())
            .collect(ChatsCollector(model))


    }

}
