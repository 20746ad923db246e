/*
 * Wraps voice uploads from a Uri or a File as cold flows of Resource, so nothing is uploaded until
 * a flow is collected, and each collection uploads again. Each flow emits Loading, then one
 * Success for each true value from the repository flow. A false value throws AppException, which
 * the catch operator turns into a single Failure and a Crashlytics record. The two methods differ
 * only in which uploadVoice overload they call.
 */
package app.voice

import javax.inject.Inject
import ai.gartetra.gartetra.domain.model.AccountLanguage
import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.account.AccountType
import android.net.Uri
import exception.AirFriendException
import app.repository.VoiceRepository
import resource.Resource
import app.repository2.UseCase
import java.io.File
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import timber.log.Timber
import com.google.firebase.crashlytics.FirebaseCrashlytics

class UploadVoiceUseCase @Inject constructor(
    internal val voiceRepository: VoiceRepository
) : UseCase(1) {
    fun uploadFromUri(
        accountId: AccountId,
        accountType: AccountType,
        language: AccountLanguage?,
        uri: Uri
    ) = flow<Resource<Unit>> {
        // Timber.tag applies only to the next log call, so the tag is set again before each log
        // line.
        Timber.tag(tag)
        Timber.d("UploadVoiceUseCase start.")
        // For example, a repository that emits true gives Loading then Success; false gives
        // Loading then Failure; an empty repository flow gives only Loading.
        emit(Resource.Loading)
        voiceRepository.uploadVoice(
            uri = uri,
            accountId = accountId,
            accountType = accountType,
            language = language,
        ).collect { isSuccess ->
            if (!isSuccess) {
                // Throwing here ends collection, so any values after the first false are never
                // read.
                throw AirFriendException.AppException("failed", null)
            }
            emit(Resource.Success(Unit))
        }
    }.catch { exception ->
        Timber.tag(tag)
        // The catch also handles exceptions thrown by the repository flow itself. It emits Failure
        // with the exception's message, which may be null.
        Timber.d("DecideVoiceUseCase error. exception = $exception")
        emit(Resource.Failure(exception.message, exception))
        FirebaseCrashlytics.getInstance().recordException(exception)
    }

    fun uploadFile(
        accountId: AccountId,
        accountType: AccountType,
        language: AccountLanguage?,
        file: File,
    ) = flow<Resource<Unit>> {
        Timber.tag(tag)
        Timber.d("UploadVoiceUseCase start.")
        emit(Resource.Loading)
        val result = voiceRepository.uploadVoice(
            file = file,
            accountId = accountId,
            accountType = accountType,
            language = language,
        )
        result.collect { isSuccess ->
            if (!isSuccess) {
                throw AirFriendException.AppException("failed", null)
            }
            emit(Resource.Success(Unit))
        }
    }.catch { exception ->
        Timber.tag(tag)
        Timber.d("DecideVoiceUseCase error. exception = $exception")
        emit(Resource.Failure(exception.message, exception))
        FirebaseCrashlytics.getInstance().recordException(exception)
    }
}
