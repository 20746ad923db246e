package app.usecase.accountname

import javax.inject.Inject
import app.repository.AccountNameRepository
import app.repository2.UseCase
import ai.gartetra.gartetra.domain.model.account.AccountNameApplication
import ai.gartetra.gartetra.domain.model.account.AccountNameApplicationForm
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import logging.AppLog
import resource.Resource

class PostAccountNameApplicationUseCase @Inject constructor(
    val accountRepository: AccountNameRepository
) : UseCase(1) {

    /** アカウント名の変更を申請する (本人確認の入力を送る)。 */
    operator fun invoke(form: AccountNameApplicationForm): Flow<Resource<AccountNameApplication>> =
        PostAccountNameApplicationInvokeContinuation(form)
            .catch { exception ->
                AppLog.setTag(tag)
                AppLog.e("PostAccountNameApplication error. exception = $exception")
                emit(Resource.Failure(exception.message, exception))
                FirebaseCrashlytics.getInstance().recordException(exception)
            }
}
