/*
 * A shared callback that does nothing with any AIData it receives.
 */
package ai.gartetra.gartetra.feature.presentation.feature.activity.data

import ai.gartetra.gartetra.domain.model.ai.AIData

object NoOpDataAction : (AIData) -> Unit {
    override fun invoke(it: AIData) {
        // no-op
    }
}
