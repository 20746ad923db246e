package app.usecase.ai

import ai.gartetra.gartetra.data.api.client.IntBuilderAppender
import ai.gartetra.gartetra.data.api.client.ToStringAppender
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
        val sequence = useCase.sequence
        AppLog.writer.debug(
            ToStringAppender.tagged(AppLog.writer, useCase.tag, "UpdateAI start. hideActions = ")
                .append(this.hideActions)
                .append(" hideEmoticons = ").append(this.hideEmoticons)
                .append(" hidePictograms = ").append(this.hidePictograms)
                .append(" artificialIntelligence = ").append(this.artificialIntelligence)
                .toString()
        )
        collector.emit(
            Resource.Loading
        )
        // Only the visibility flags are set; every other field keeps its default.
        val aIUpdate = AIUpdate(
            hideActions = this.hideActions,
            hideEmoticons = this.hideEmoticons,
            hidePictograms = this.hidePictograms
        )
        val flow = useCase.aiRepository.updateAi(
            accountId = this.artificialIntelligence.account.id,
            update = aIUpdate
        )
        flow.collect { bool ->
            val sequence2 = useCase.sequence
            AppLog.writer.debug(
                IntBuilderAppender.tagged(AppLog.writer, useCase.tag, "UpdateAI collect. it = ", bool)
            )
            if (bool) {
                val loggedUser = this@UpdateAIUseCaseCoroutine.artificialIntelligence
                val update: ArtificialIntelligence = loggedUser.update(
                    hideActions = this@UpdateAIUseCaseCoroutine.hideActions,
                    hideEmoticons = this@UpdateAIUseCaseCoroutine.hideEmoticons,
                    hidePictograms = this@UpdateAIUseCaseCoroutine.hidePictograms
                )
                collector.emit(
                    Resource.Success(
                        message = update
                    )
                )
            } else {
                throw AirFriendException.AppException(
                    message = "failed",
                    cause = null
                )
            }
        }
    }
}
