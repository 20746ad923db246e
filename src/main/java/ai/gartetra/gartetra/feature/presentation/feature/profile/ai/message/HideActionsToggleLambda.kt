/*
 * Flips the hide-actions flag in an AI account's message configuration. The Boolean passed in is
 * ignored: the stored value is read and its negation is sent to the view model's update.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.ai.message

import ai.gartetra.gartetra.domain.model.ai.ArtificialIntelligence

internal class HideActionsToggleLambda(
    private val artificialIntelligence: ArtificialIntelligence,
    private val viewModel: AIMessageConfigurationViewModel,
) : (Boolean) -> Unit {
    override fun invoke(unused: Boolean) {
        val config = artificialIntelligence.account.messageConfig
        // A null config or a null hideActions counts as not hidden, so the first toggle sends
        // true.
        val hasHiddenActions = if (config?.hideActions != true) false else true

        this.viewModel.updateMessageConfiguration(
            hideActions = !hasHiddenActions,
            artificialIntelligence = this.artificialIntelligence,
        )
    }
}
