/*
 * Builds GetVoiceUseCase's current-voice flow: it emits Loading, picks the user or AI repository
 * by account type, and re-emits each CurrentVoice as Success. Nothing is caught here, so failures
 * reach the collector.
 */
package app.voice

import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.account.AccountType
import ai.gartetra.gartetra.domain.model.voice.CurrentVoice
import logging.AppLog
import resource.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun GetVoiceUseCase.getVoice(
  accountId: AccountId,
  accountType: AccountType
): Flow<Resource<CurrentVoice>> = flow {

  AppLog.setTag(tag)
  AppLog.i("GetVoiceUseCase start. accountId = $accountId accountType = $accountType")

  emit(Resource.Loading)

  // The when has no else and covers both account types, so adding an AccountType entry breaks
  // compilation until it is handled.
  val currentVoices: Flow<CurrentVoice> = when (accountType) {
    AccountType.user -> userRepository.getCurrentVoice(accountId)
    AccountType.ai -> aiRepository.getCurrentVoice(accountId)
  }

  currentVoices.collect { currentVoice: CurrentVoice ->

    AppLog.setTag(tag)
    AppLog.i("GetVoiceUseCase collect. currentVoice = $currentVoice")

    emit(Resource.Success(currentVoice))
  }
}
