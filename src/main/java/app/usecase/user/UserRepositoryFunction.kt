/*
 * Exposes the follow-request lookup as a Flow of Resource. The flow body runs a suspend lambda and
 * catch routes any upstream exception to an error lambda, each receiving this instance.
 */
package app.usecase.user

import ai.gartetra.gartetra.domain.model.account.Follow
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import resource.Resource
import app.repository.UserRepository
import app.repository2.UseCase

class UserRepositoryFunction @Inject constructor(val userRepository: UserRepository) : UseCase(1) {

    /** 自分へのフォローリクエスト一覧 ([from] より前) */
    fun getFollowRequestList(limit: Int?, from: Date?): Flow<Resource<List<Follow>>> =
        flow { getFollowRequestListSuspendLambda(this@UserRepositoryFunction, null, from) }
            .catch { getFollowRequestListErrorLambda(this@UserRepositoryFunction, it) }
}
