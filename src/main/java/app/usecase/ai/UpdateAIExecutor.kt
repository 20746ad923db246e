/*
 * Sends an edit of an AI profile to the repository and reports the outcome as a flow of Resource
 * values. invoke emits Loading, works out which fields differ from the current
 * ArtificialIntelligence, encodes the icon and builds an AIUpdate. It then collects the
 * repository's Boolean results through UpdateAICollector, which is given invoke's own flow
 * collector. Each true result becomes a Success holding a locally updated model, and a false
 * result throws.
 */
package app.usecase.ai

import ai.gartetra.gartetra.domain.model.account.AICategory
import ai.gartetra.gartetra.domain.model.ai.AIUpdate
import ai.gartetra.gartetra.domain.model.ai.ArtificialIntelligence
import ai.gartetra.gartetra.domain.model.ai.update
import android.net.Uri
import app.compat.ImageEncoder
import exception.AirFriendException
import logging.AppLog
import resource.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

class UpdateAIExecutor(
    private val useCase: AiUseCaseScope,
    private val updateName: String?,
    private val updateAccountName: String?,
    private val updateBio: String?,
    private val updateWebSite: String?,
    private val updateIcon: Uri?,
    private val artificialIntelligence: ArtificialIntelligence,
    private val updateGreeting: String?,
    private val updatePersonality: String?,
    private val updateCategories: List<AICategory>?,
    private val updateVoice: String?,
    private val updateIsPrivate: Boolean,
) {
  operator fun invoke(): Flow<Resource<ArtificialIntelligence>> = flow {
    AppLog.tag(useCase.tag)
    AppLog.debug(
      "UpdateAI start. updateName = $updateName updateAccountName = $updateAccountName updateBio = $updateBio updateWebSite = $updateWebSite updateIcon = $updateIcon artificialIntelligence = $artificialIntelligence"
    )
    emit(Resource.Loading)

    // An unchanged account name is sent as null. With current "abc", an update of "xyz" sends
    // "xyz" and an update of "abc" sends null; a null update also ends up null.
    val name =
      if (artificialIntelligence.account.accountName != updateAccountName)
        updateAccountName
      else null
    val updateGreetingRes = artificialIntelligence.account.greeting.value
    // The greeting follows the same rule and is compared against the current greeting's value.
    val greeting = if (updateGreetingRes != updateGreeting) updateGreeting else null

    val oldCategories = artificialIntelligence.account.categories
    // Category ids are sent only when a non-null list differs from the current categories; null
    // means no change was asked for.
    val categoryIds = if (oldCategories != updateCategories && updateCategories != null) {
      updateCategories.map { it.id }
    } else {
      null
    }

    val updateIconImage = ImageEncoder.getImageString(useCase.context, updateIcon, 256.0)


    // All other fields go through as passed, with no comparison to current values.
    val updateData = AIUpdate(
        updateName,
        name,
        greeting,
        updateBio,
        updatePersonality,
        categoryIds,
        updateVoice,
        updateWebSite,
        updateIconImage,
        updateIsPrivate
    )
    useCase.aiRepository
        .updateAi(artificialIntelligence.account.id, updateData)
        .collect(
            UpdateAICollector(
                useCase,
                artificialIntelligence,
                updateName,
                updateAccountName,
                updateGreeting,
                updateBio,
                updateWebSite,
                updateIcon,
                this
            )
        )
  }

  class UpdateAICollector(
      private val useCase: AiUseCaseScope,
      private val artificialIntelligence: ArtificialIntelligence,
      private val updateName: String?,
      private val updateAccountName: String?,
      private val updateGreeting: String?,
      private val updateBio: String?,
      private val updateWebSite: String?,
      private val updateIcon: Uri?,
      private val collector: FlowCollector<Resource<ArtificialIntelligence>>,
  ) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
      AppLog.tag(useCase.tag)
      AppLog.debug("UpdateAI collect. it = $value")
      // A false result throws out of collect, which ends invoke's flow with that exception.
      if (!value) throw AirFriendException.AppException("failed", null)

      // The returned model is built from the requested values rather than from repository data.
      // Personality, categories, voice and privacy are not applied to it here.
      val newArtificialIntelligence = artificialIntelligence.update(
          updateName,
          updateAccountName,
          updateGreeting,
          updateBio,
          updateWebSite,
          updateIcon
      )
      collector.emit(Resource.Success(newArtificialIntelligence))
    }
  }
}
