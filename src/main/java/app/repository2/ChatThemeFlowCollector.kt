/*
 * Maps nullable theme names to ChatTheme entries for downstream.
 */
package app.repository2

import ai.gartetra.gartetra.domain.model.ChatTheme
import kotlinx.coroutines.flow.FlowCollector

class ChatThemeFlowCollector(
    private val collector: FlowCollector<ChatTheme>,
) : FlowCollector<String?> {
    /**
     * Null becomes ChatTheme.LINE, while a non-null name that matches no entry makes valueOf throw
     * IllegalArgumentException and ends the collection.
     */
    override suspend fun emit(value: String?) =
        collector.emit((value?.let { ChatTheme.valueOf(it) }) ?: ChatTheme.LINE)
}
