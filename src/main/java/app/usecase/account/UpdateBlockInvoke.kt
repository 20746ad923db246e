/*
 * Runs the block update: it emits Loading, sends the user's account and current relationship to
 * the user repository, and collects each Boolean result. On true, the collector emits Success with
 * a new User whose isBlocking is inverted and whose other relationship flags are kept. On false,
 * it throws AppException, which the use case's catch turns into Failure.
 */
package app.usecase.account

import ai.gartetra.gartetra.domain.model.account.AccountRelationship
import ai.gartetra.gartetra.domain.model.user.User
import timber.log.Timber
import exception.AirFriendException
import kotlinx.coroutines.flow.FlowCollector
import resource.Resource

class UpdateBlockInvoke(
    private val useCase: UpdateBlockUseCase,
    private val user: User,
) {
    /**
     * Blockの更新
     */
    suspend operator fun FlowCollector<Resource<User>>.invoke() {
        Timber.tag(useCase.tag)
        Timber.d("UpdateBlock start. user = $user")
        emit(Resource.Loading)

        // The relationship sent here is the one before the toggle, because the toggled value is
        // only built locally after success.
        useCase.userRepository.updateRelationship(user.account, user.relationship)
            .collect(UpdateBlockCollector(useCase, user, this))
    }

    /**
     * Blockの更新結果を受け取るコレクター
     */
    class UpdateBlockCollector(
        private val useCase: UpdateBlockUseCase,
        private val user: User,
        private val collector: FlowCollector<Resource<User>>,
    ) : FlowCollector<Boolean> {

        override suspend fun emit(value: Boolean) {
            Timber.tag(useCase.tag)
            Timber.d("UpdateBlock collect. it = $value")
            if (value.not()) throw AirFriendException.AppException("failed", null)

            // ブロック状態を切り替える
            val updatedUser = with(user.relationship) {
                // For example, isBlocking true with isFollowing false gives isBlocking false with
                // isFollowing still false.
                User(
                    account = user.account,
                    relationship = AccountRelationship(
                        isBlocking.not(),
                        isFollowing,
                        isFollowed,
                        isRequesting,
                        isRequested,
                    ),
                )
            }
            collector.emit(Resource.Success(updatedUser))
        }
    }
}
