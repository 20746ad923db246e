package app.voice

import ai.gartetra.gartetra.domain.model.AccountLanguage
import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.account.AccountType
import android.net.Uri
import app.exception.AppException
import app.repository.VoiceRepository
import app.resource.Resource
import app.repository2.UseCase
import java.io.File
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class UploadVoiceUseCase(
    private val voiceRepository: VoiceRepository
) : UseCase(1) {
    fun uploadFromUri(
        accountId: AccountId,
        accountType: AccountType,
        language: AccountLanguage?,
        uri: Uri?
    ) = flow<Resource<Unit>> {
        dp.a_2.a.i(tag)
        dp.a_2.a.a("UploadVoiceUseCase start.")
        emit(Resource.Loading)
        voiceRepository.uploadVoice(
            uri = uri,
            accountId = accountId,
            accountType = accountType,
            language = language,
        ).collect { isSuccess ->
            if (!isSuccess) {
                throw AppException.Common("failed", null)
            }
            emit(Resource.Success(Unit))
        }
    }.catch { exception ->
        dp.a_2.a.i(tag)
        dp.a_2.a.a("DecideVoiceUseCase error. exception = $exception")
        emit(Resource.Failure(exception.message, exception))
        jg.f_2.a().c(exception)
    }

    fun uploadFile(
        accountId: AccountId,
        accountType: AccountType,
        language: AccountLanguage?,
        file: File,
    ) = flow<Resource<Unit>> {
        dp.a_2.a.i(tag)
        dp.a_2.a.a("UploadVoiceUseCase start.")
        emit(Resource.Loading)
        val result = voiceRepository.uploadVoice(
            file = file,
            accountId = accountId,
            accountType = accountType,
            language = language,
        )
        result.collect { isSuccess ->
            if (!isSuccess) {
                throw AppException.Common("failed", null)
            }
            emit(Resource.Success(Unit))
        }
    }.catch { exception ->
        dp.a_2.a.i(tag)
        dp.a_2.a.a("DecideVoiceUseCase error. exception = $exception")
        emit(Resource.Failure(exception.message, exception))
        jg.f_2.a().c(exception)
    }
}
