package app.voice

import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.account.AccountType
import app.repository.AccountRepository
import app.repository.UserRepository
import app.repository2.UseCase
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import resource.Resource
import timber.log.Timber
import javax.inject.Inject

/**
 * アカウントの声の設定を消す (ユーザは users/{id}/voices、AI は ai/{id}/voices)。
 */
class DeleteVoiceUseCase @Inject constructor(
    private val userRepository: UserRepository,
    private val aiRepository: AccountRepository,
) : UseCase(1) {
    operator fun invoke(accountId: AccountId, accountType: AccountType): Flow<Resource<Boolean>> =
        flow<Resource<Boolean>> {
            Timber.tag(tag)
            Timber.d("DeleteVoiceUseCase start. accountId = $accountId accountType = $accountType")
            emit(Resource.Loading)
            val result = if (accountType == AccountType.user) {
                userRepository.deleteVoice(accountId)
            } else {
                aiRepository.deleteVoice(accountId)
            }
            result.collect { emit(Resource.Success(it)) }
        }.catch { exception ->
            Timber.tag(tag)
            Timber.d("DeleteVoiceUseCase error. exception = $exception")
            emit(Resource.Failure(exception.message, exception))
            FirebaseCrashlytics.getInstance().recordException(exception)
        }
}
