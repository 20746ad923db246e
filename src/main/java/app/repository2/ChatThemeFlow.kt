/*
 * Adapts a flow of nullable theme names into a flow of ChatTheme values by wrapping each
 * downstream collector.
 */
package app.repository2

import ai.gartetra.gartetra.domain.model.ChatTheme
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ChatThemeFlow(private val upstream: Flow<String?>) : Flow<ChatTheme> {
    override suspend fun collect(collector: FlowCollector<ChatTheme>) {
        upstream.collect(ChatThemeFlowCollector(collector))
    }
}
