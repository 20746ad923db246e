package app.voice

import ai.gartetra.gartetra.domain.model.VoiceSettingMethod
import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.account.AccountType
import app.repository.VoiceRepository
import app.repository2.UseCase
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import resource.Resource
import timber.log.Timber
import javax.inject.Inject

/**
 * アカウントの声を決める (選んだ声 [voiceId] を [method] で設定する)。
 */
class DecideVoiceUseCase @Inject constructor(
    private val voiceRepository: VoiceRepository
) : UseCase(1) {
    operator fun invoke(
        voiceId: Int,
        accountId: AccountId,
        accountType: AccountType,
        method: VoiceSettingMethod,
        sourceAccountId: AccountId?,
        sourceAccountType: AccountType?,
    ): Flow<Resource<Boolean>> = flow<Resource<Boolean>> {
        Timber.tag(tag)
        Timber.d("DecideVoiceUseCase start. voiceId = $voiceId method = $method")
        emit(Resource.Loading)
        voiceRepository.updateVoiceSetting(
            voiceId,
            method,
            accountId,
            sourceAccountId ?: accountId,
            accountType,
            sourceAccountType ?: accountType,
        ).collect { emit(Resource.Success(it)) }
    }.catch { exception ->
        Timber.tag(tag)
        Timber.d("DecideVoiceUseCase error. exception = $exception")
        emit(Resource.Failure(exception.message, exception))
        FirebaseCrashlytics.getInstance().recordException(exception)
    }
}
