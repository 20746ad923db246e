/*
 * Changes only the privacy flag of an AI account and reports progress as a flow of Resource
 * values. invoke emits Loading, sends an AIUpdate that carries just isPrivate, and collects the
 * repository's Boolean results through UpdateAIPrivacyCollector. That collector emits into
 * invoke's own flow collector. Each true result yields a Success with the local model's privacy
 * updated, and false throws.
 */
package app.usecase.ai

import ai.gartetra.gartetra.domain.model.ai.AIUpdate
import ai.gartetra.gartetra.domain.model.ai.ArtificialIntelligence
import ai.gartetra.gartetra.domain.model.ai.update
import exception.AirFriendException
import logging.AppLog
import resource.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

class UpdateAIPrivacyExecutor(
    private val useCase: AiUseCaseScope,
    private val updateIsPrivate: Boolean,
    private val artificialIntelligence: ArtificialIntelligence,
) {
  operator fun invoke(): Flow<Resource<ArtificialIntelligence>> = flow {
    AppLog.tag(useCase.tag)
    AppLog.debug(
      "UpdateAI start. " +
          "isPrivate = $updateIsPrivate " +
          " artificialIntelligence = $artificialIntelligence"
    )
    emit(Resource.Loading)

    // Only isPrivate is named here, so every other AIUpdate parameter keeps its default.
    val updateData = AIUpdate(
        isPrivate = updateIsPrivate
    )
    useCase.aiRepository
        .updateAi(artificialIntelligence.account.id, updateData)
        .collect(
            UpdateAIPrivacyCollector(
                useCase,
                artificialIntelligence,
                updateIsPrivate,
                this
            )
        )
  }

  class UpdateAIPrivacyCollector(
      private val useCase: AiUseCaseScope,
      private val artificialIntelligence: ArtificialIntelligence,
      private val updateIsPrivate: Boolean,
      private val collector: FlowCollector<Resource<ArtificialIntelligence>>,
  ) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
      AppLog.tag(useCase.tag)
      AppLog.debug("UpdateAI collect. it = $value")
      // A false result throws out of collect and so ends this flow.
      if (!value) throw AirFriendException.AppException("failed", null)

      // The new model comes from the requested flag, not from data returned by the repository.
      val newArtificialIntelligence = artificialIntelligence.update(
          isPrivate = updateIsPrivate
      )
      collector.emit(Resource.Success(newArtificialIntelligence))
    }
  }
}
