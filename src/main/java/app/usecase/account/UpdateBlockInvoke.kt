package app.usecase.account

import ai.gartetra.gartetra.domain.model.account.AccountRelationship
import ai.gartetra.gartetra.domain.model.user.User
import dp.a_2
import exception.DomainException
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
        a_2.i(useCase.tag)
        a_2.a("UpdateBlock start. user = $user")
        emit(Resource.Loading)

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
            a_2.i(useCase.tag)
            a_2.a("UpdateBlock collect. it = $value")
            if (value.not()) throw DomainException.AppException("failed", null)

            // ブロック状態を切り替える
            val updatedUser = with(user.relationship) {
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
