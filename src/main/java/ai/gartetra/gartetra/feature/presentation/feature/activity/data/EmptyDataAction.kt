/*
 * A singleton (AIData) -> Unit callback that ignores its item, for slots that need no action.
 */
package ai.gartetra.gartetra.feature.presentation.feature.activity.data

import ai.gartetra.gartetra.domain.model.ai.AIData

object EmptyDataAction : (AIData) -> Unit {
    override fun invoke(data: AIData) {
        // no-op
    }
}
