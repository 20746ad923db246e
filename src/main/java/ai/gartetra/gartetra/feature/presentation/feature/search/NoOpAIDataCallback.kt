/*
 * Accepts any AIData and does nothing, for slots that need a callback.
 */
package ai.gartetra.gartetra.feature.presentation.feature.search

import ai.gartetra.gartetra.domain.model.ai.AIData

internal object NoOpAIDataCallback : (AIData) -> Unit {
    override fun invoke(it: AIData) = Unit
}
