/*
 * Adds or removes a hashtag follow for an AI account and reports the outcome as a cold Flow. It
 * emits Loading, then calls the repository. For each true result it rebuilds the AI with the
 * updated hashtag array and emits Success. A false result is thrown, so the catch block turns it,
 * like any other upstream error, into a Failure emission plus a Crashlytics report.
 */
package app.usecase.ai

import javax.inject.Inject
import ai.gartetra.gartetra.domain.model.Hashtag
import ai.gartetra.gartetra.domain.model.account.AIAccount
import ai.gartetra.gartetra.domain.model.ai.ArtificialIntelligence
import com.google.firebase.crashlytics.FirebaseCrashlytics
import exception.AirFriendException
import logging.AppLog
import app.repository.AccountRepository
import app.repository2.UseCase
import resource.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class ControlHashtagUseCase @Inject constructor(
  val aiRepository: AccountRepository
) : UseCase(1) {
  operator fun invoke(
    hashtag: Hashtag,
    isAdd: Boolean,
    artificialIntelligence: ArtificialIntelligence
  ): Flow<Resource<ArtificialIntelligence>> {
    return flow {
      AppLog.tag(this@ControlHashtagUseCase.TAG)
      AppLog.log("ControlHashtag start. hashtag = $hashtag isAdd = $isAdd artificialIntelligence = $artificialIntelligence")
      emit(Resource.Loading)
      aiRepository.setHashtagFollow(artificialIntelligence.account.id, hashtag, isAdd).collect { bool ->
          AppLog.tag(this@ControlHashtagUseCase.TAG)
          AppLog.log("ControlHashtag collect. it = $bool")
          if (bool) {
            // When adding, a null hashtag list becomes a one-element list, and no duplicate check
            // is made. When removing, only the first equal element is removed, and a null list
            // stays null.
            val updateHashtags: MutableList<Hashtag>? = if (isAdd) {
              val hashtags = artificialIntelligence.account.hashtags
              if (hashtags != null) {
                hashtags.toMutableList().apply { add(hashtag) }
              } else {
                mutableListOf(hashtag)
              }
            } else {
              artificialIntelligence.account.hashtags?.toMutableList()?.apply {
                remove(hashtag)
                toTypedArray()
              }
            }
            AppLog.log("updatedHashTags = $updateHashtags")
            val account = artificialIntelligence.account
            // Every account field is copied positionally except hashtags, so the argument order
            // has to match the AIAccount constructor.
            val updatedArtificialIntelligence: ArtificialIntelligence = artificialIntelligence.copy(
              account = AIAccount(
                account.id, account.type, account.name, account.accountName, account.bio, account.isPrivate,
                account.chatId, account.iconUrl, account.voiceSpeakerId, account.voiceId, account.modelDisplayName,
                account.createdAt, account.lang, account.webSite, account.count, updateHashtags?.toTypedArray(),
                account.messageConfig, account.modelId, account.promptAvailable, account.prompt,
                account.pointPerMessage, account.categories, account.isBasedOnRealAIModel, account.greeting
              )
            )
            emit(Resource.Success(updatedArtificialIntelligence))
          } else {
            // Throwing here sends control to the catch operator below, so the caller receives
            // Failure("failed").
            throw AirFriendException.AppException("failed", null)
          }
        }
    }.catch { exception ->
      AppLog.tag(this@ControlHashtagUseCase.TAG)
      AppLog.log("ControlHashtag error. exception = $exception")
      // After catch emits Failure the flow completes, and no later repository values are
      // collected.
      emit(Resource.Failure(exception.message, exception))
      FirebaseCrashlytics.getInstance().recordException(exception)
    }
  }
}
