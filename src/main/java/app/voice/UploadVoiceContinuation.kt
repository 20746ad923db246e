/*
 * Uploads the voice at the given Uri for an account and maps the repository's Boolean results to
 * Loading, then Success. A false result throws and ends the flow, so the exception reaches the
 * collector unless a downstream operator catches it.
 */
package app.voice

import ai.gartetra.gartetra.domain.model.AccountLanguage
import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.account.AccountType
import android.net.Uri
import exception.AirFriendException
import logging.AppLog
import resource.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun UploadVoiceUseCase.uploadVoice(
  uri: Uri,
  accountId: AccountId,
  accountType: AccountType,
  accountLanguage: AccountLanguage
): Flow<Resource<Unit>> = flow {

  AppLog.setTag(tag)
  AppLog.i("UploadVoiceUseCase start.")

  emit(Resource.Loading)

  voiceRepository.uploadVoice(uri, accountId, accountType, accountLanguage).collect { isSuccess: Boolean ->
    if (!isSuccess) {
      throw AirFriendException.AppException("failed", null)
    }
    emit(Resource.Success(Unit))
  }
}
