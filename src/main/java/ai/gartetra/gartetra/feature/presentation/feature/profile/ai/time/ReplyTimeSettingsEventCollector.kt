package ai.gartetra.gartetra.feature.presentation.feature.profile.ai.time

import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.AIProfileViewModel
import androidx.compose.material.ScaffoldState
import kotlinx.coroutines.CoroutineScope
import util.collectEvents

internal class ReplyTimeSettingsEventCollector(private val viewModel: AIProfileViewModel, private val reply: ReplyTimeSettingsViewModel, private val holder: ScaffoldState) : suspend (CoroutineScope) -> Unit {

    // Forwards every one-shot UI event of the settings view model to the handler.
    override suspend fun invoke(scope: CoroutineScope) {
        val handler = ReplyTimeSettingsEventHandler(viewModel, holder)
        reply.events.collectEvents { e -> handler.handle(e) }
    }
}
