/*
 * Wraps the repository's paged following-voices stream in Resource states: Loading first, then one
 * Success per page the repository emits, and a single Failure if anything upstream throws. Each
 * page pairs the accounts with a String returned by the repository, and inputPagingId is passed
 * through unchanged, null included.
 */
package app.voice

import javax.inject.Inject
import ai.gartetra.gartetra.domain.model.AccountLanguage
import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.account.AccountType
import ai.gartetra.gartetra.domain.model.account.AccountWithVoiceId
import com.google.firebase.crashlytics.FirebaseCrashlytics
import logging.AppLog
import app.repository.VoiceRepository
import app.repository2.UseCase
import resource.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class GetFollowingVoicesUseCase @Inject constructor(val voiceRepository: VoiceRepository) : UseCase(1) {

  operator fun invoke(
    accountId: AccountId,
    accountType: AccountType,
    accountLanguage: AccountLanguage?,
    inputPagingId: String?
  ): Flow<Resource<Pair<List<AccountWithVoiceId>, String>>> =
    flow {
      emit(Resource.Loading)
      // Each emission becomes its own Success, so two pages give the collector Loading, Success,
      // Success.
      voiceRepository.getFollowingVoices(accountId, accountLanguage, inputPagingId).collect { voices ->
        emit(Resource.Success(voices))
      }
    }.catch { cause: Throwable ->
      AppLog.setTag(tag)
      AppLog.i("GetFollowingVVoicesUseCase error. exception = $cause")
      emit(Resource.Failure(cause.message, cause))
      FirebaseCrashlytics.getInstance().recordException(cause)
    }
}
