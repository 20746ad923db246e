/*
 * Exposes four block toggles: for a profile user, a blocked-list account, a follow-list entry and
 * an AI. Each builds a flow from a body step and attaches catch for its errors. The follow and AI
 * versions emit Resource.Failure and report to Crashlytics inline, while the other two delegate to
 * handler classes.
 */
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
import ai.gartetra.gartetra.domain.model.account.AccountRelationship
import ai.gartetra.gartetra.domain.model.ai.ArtificialIntelligence
import exception.AirFriendException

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
                // catch sees only upstream errors, such as the lambda's throw on a false reply,
                // and after emitting Failure the flow completes.
                emit(Resource.Failure(it.message, it))
                FirebaseCrashlytics.getInstance().recordException(it)
            }

    /** AIのブロックを切り替える */
    operator fun invoke(artificialIntelligence: ArtificialIntelligence): Flow<Resource<ArtificialIntelligence>> =
        flow {
            log.i("UpdateBlock start. artificialIntelligence = $artificialIntelligence")
            emit(Resource.Loading)
            userRepository.updateRelationship(artificialIntelligence.account, artificialIntelligence.relationship).collect {
                log.i("UpdateBlock collect. it = $it")
                // A false reply throws, so the catch below emits Failure instead of Success.
                if (!it) throw AirFriendException.AppException("failed", null)
                val relationship = with(artificialIntelligence.relationship) {
                    // The positional arguments rely on AccountRelationship's parameter order, and
                    // only isBlocking is inverted, so true becomes false.
                    AccountRelationship(!isBlocking, isFollowing, isFollowed, isRequesting, isRequested)
                }
                // copy keeps the AI's other properties and swaps in only the new relationship.
                emit(Resource.Success(artificialIntelligence.copy(relationship = relationship)))
            }
        }.catch {
            emit(Resource.Failure(it.message, it))
            FirebaseCrashlytics.getInstance().recordException(it)
        }
}
