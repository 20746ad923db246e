/*
 * Updates an AI's visibility flags and reports progress to a collector. It first emits Loading,
 * then asks the repository to apply an AIUpdate for the AI's account id. For each boolean the
 * repository flow yields, it either emits Success with a locally updated copy or throws an
 * AppException. Null flags are passed unchanged to both the request and the local update.
 */
package app.usecase.ai

import ai.gartetra.gartetra.domain.model.ai.AIUpdate
import ai.gartetra.gartetra.domain.model.ai.ArtificialIntelligence
import ai.gartetra.gartetra.domain.model.ai.update
import exception.AirFriendException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import logging.AppLog
import resource.Resource

class UpdateAIUseCaseCoroutine(
    private val useCase: AiUseCaseScope,
    private val hideActions: Boolean?,
    private val hideEmoticons: Boolean?,
    private val hidePictograms: Boolean?,
    private val artificialIntelligence: ArtificialIntelligence,
) {
    suspend operator fun invoke(
        collector: FlowCollector<Resource<ArtificialIntelligence>>
    ) {
        // The tag is set before each debug line, both here and inside collect.
        AppLog.tag(useCase.tag)
        AppLog.debug(
            "UpdateAI start. hideActions = $hideActions hideEmoticons = $hideEmoticons" +
                " hidePictograms = $hidePictograms artificialIntelligence = $artificialIntelligence"
        )
        collector.emit(
            Resource.Loading
        )
        // Only the visibility flags are set; every other field keeps its default.
        val aIUpdate = AIUpdate(
            isHideActions = this.hideActions,
            isHideEmoticons = this.hideEmoticons,
            isHidePictograms = this.hidePictograms
        )
        val flow = useCase.aiRepository.updateAi(
            this.artificialIntelligence.account.id,
            aIUpdate
        )
        flow.collect { bool ->
            AppLog.tag(useCase.tag)
            AppLog.debug("UpdateAI collect. it = $bool")
            // On true, Success is built from the held AI with the same three flags applied, not
            // from data read back from the repository.
            if (bool) {
                val loggedUser = this@UpdateAIUseCaseCoroutine.artificialIntelligence
                val update: ArtificialIntelligence = loggedUser.update(
                    hideActions = this@UpdateAIUseCaseCoroutine.hideActions,
                    hideEmoticons = this@UpdateAIUseCaseCoroutine.hideEmoticons,
                    hidePictograms = this@UpdateAIUseCaseCoroutine.hidePictograms
                )
                collector.emit(
                    Resource.Success(
                        update
                    )
                )
            } else {
                // A false result throws from inside collect. This ends the flow and passes the
                // failure to whoever collects this use case, after Loading has already been
                // emitted.
                throw AirFriendException.AppException(
                    message = "failed",
                    cause = null
                )
            }
        }
    }
}
