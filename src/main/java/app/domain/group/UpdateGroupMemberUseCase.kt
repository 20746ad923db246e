/*
 * Adds or removes group members, returning a flow of Resource. safeFlow receives two lambdas. The
 * first runs UpdateGroupMembersFlow with the collector. The second gets the collector and the
 * error, logs it, emits Failure and reports it to Crashlytics.
 */
package app.domain.group

import javax.inject.Inject
import ai.gartetra.gartetra.domain.model.account.Account
import ai.gartetra.gartetra.domain.model.chat.ChatId
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.flow.Flow
import resource.Resource
import app.repository.GroupRepository
import app.repository2.UseCase

class UpdateGroupMemberUseCase @Inject constructor(
    val groupRepository: GroupRepository
) : UseCase(1) {

    /** メンバーを追加 ([adding] = true) または削除する。成功すると対象のアカウントを返す。 */
    operator fun invoke(chatId: ChatId, adding: Boolean, accounts: List<Account>): Flow<Resource<List<Account>>> = safeFlow(
        { UpdateGroupMembersFlow(this, chatId, adding, accounts)(it) },
        { collector, error ->
            log.d("UpdateGroupMembersUseCase  error. exception = $error")
            // Failure carries both the message and the error, and it is emitted before the
            // Crashlytics report.
            collector.emit(Resource.Failure(error.message, error))
            FirebaseCrashlytics.getInstance().recordException(error)
        },
    )
}
