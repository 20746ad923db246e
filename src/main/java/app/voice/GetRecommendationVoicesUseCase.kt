/*
 * Asks the repository for recommendation voices and reports the outcome as Resource<Unit> states:
 * Loading, then Success for each true result. A false result is turned into an exception so that
 * it takes the same catch path as real errors, which logs it, emits Failure and records it to
 * Crashlytics. observedRecommendationVoices returns the same flow as invoke with the same
 * arguments.
 */
package app.voice

import javax.inject.Inject
import ai.gartetra.gartetra.domain.model.AccountLanguage
import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.account.AccountType
import com.google.firebase.crashlytics.FirebaseCrashlytics
import exception.AirFriendException
import logging.AppLog
import app.repository.VoiceRepository
import app.repository2.UseCase
import resource.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class GetRecommendationVoicesUseCase @Inject constructor(val voiceRepository: VoiceRepository) : UseCase(1) {

  operator fun invoke(
    step: Int,
    accountLanguage: AccountLanguage?,
    accountId: AccountId,
    accountType: AccountType,
    voiceSpeakerId: Int?
  ): Flow<Resource<Unit>> = flow {
    AppLog.setTag(tag)
    AppLog.i("GetRecommendationVoicesUseCase start.")

    emit(Resource.Loading)

    voiceRepository.getRecommendationVoices(step, voiceSpeakerId, accountLanguage).collect { isSuccess: Boolean ->
      if (!isSuccess) {
        // Throwing here ends collection, so if the repository emits true and then false, the
        // collector sees Loading, Success, Failure.
        throw AirFriendException.AppException("failed", null)
      }
      emit(Resource.Success(Unit))
    }
  }.catch { cause: Throwable ->
    AppLog.setTag(tag)
    AppLog.i("GetRecommendationVoicesUseCase error. exception = $cause")
    emit(Resource.Failure(cause.message, cause))
    FirebaseCrashlytics.getInstance().recordException(cause)
  }

  fun observedRecommendationVoices(
    step: Int,
    accountLanguage: AccountLanguage?,
    accountId: AccountId,
    accountType: AccountType,
    voiceSpeakerId: Int?
  ): Flow<Resource<Unit>> = invoke(step, accountLanguage, accountId, accountType, voiceSpeakerId)
}
