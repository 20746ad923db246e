/*
 * Click handler that logs each clicked AIData and starts playing it through the view model only
 * when it reports itself playable.
 */
package ai.gartetra.gartetra.feature.presentation.feature.activity.data

import ai.gartetra.gartetra.domain.model.ai.AIData
import logging.L

class PlayableItemClickHandler(
    private val viewModel: DataListViewModel
) : (AIData) -> Unit {

    override fun invoke(data: AIData) {
        L.log("onItemClicked. isPlayable = ${data.isPlayable()} data = $data")
        if (data.isPlayable()) {
            viewModel.playAIData(data, true)
        }
    }
}
