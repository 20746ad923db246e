package app.usecase.account

import javax.inject.Inject
import ai.gartetra.gartetra.domain.model.user.User
import app.repository.AccountRepository
import app.repository.UserRepository
import app.repository2.UseCase
import ai.gartetra.gartetra.domain.model.account.BlockedAccount
import ai.gartetra.gartetra.domain.model.account.Follow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import com.google.firebase.crashlytics.FirebaseCrashlytics
import resource.Resource

class UpdateBlockUseCase @Inject constructor(
        val userRepository: UserRepository,
        val aiRepository: AccountRepository
) : UseCase(1) {

    /** ユーザープロフィールのユーザーのブロックを切り替える */
    fun updateBlock(user: User): Flow<Resource<User>> =
        flow { with(UpdateBlockInvoke(this@UpdateBlockUseCase, user)) { invoke() } }
            .catch { with(UpdateBlockErrorHandler3(this@UpdateBlockUseCase)) { invoke(it) } }

    /** ブロック一覧のアカウントのブロックを切り替える */
    fun updateBlock(blockedAccount: BlockedAccount): Flow<Resource<BlockedAccount>> =
        flow { UpdateBlockFlowCoroutine(this@UpdateBlockUseCase, blockedAccount)(this) }
            .catch { UpdateBlockFailureHandler(this@UpdateBlockUseCase)(this, it) }

    /** フォロー一覧のアカウントのブロックを切り替える */
    operator fun invoke(follow: Follow): Flow<Resource<Follow>> =
        flow { UpdateBlockFollowLambda(this@UpdateBlockUseCase, follow)(this) }
            .catch {
                emit(Resource.Failure(it.message, it))
                FirebaseCrashlytics.getInstance().recordException(it)
            }
}
