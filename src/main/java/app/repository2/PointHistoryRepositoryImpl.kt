/*
 * Loads the point history for a date and checks that it belongs to the signed-in user, running the
 * result through ApiResultFactory on the injected dispatcher. The user and history flows are
 * combined, so the check uses the latest value of each.
 */
package app.repository2

import javax.inject.Inject
import ai.gartetra.gartetra.data.api.client.PointHistoryApiClient
import exception.AirFriendException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.combine
import app.repository.PointHistoryRepository
import app.repository.UserRepository
import app.flow.util.ApiResultFactory
import java.util.Date

class PointHistoryRepositoryImpl @Inject constructor(
    private val pointApiClient: PointHistoryApiClient,
    private val userRepository: UserRepository,
    private val coroutineDispatcher: CoroutineDispatcher
) : BaseRepository(0), PointHistoryRepository {
    /**
     * combine emits each time either flow emits, once both have a value, and pairs the newest user
     * with the newest history.
     */
    override suspend fun getPointHistory(date: Date) =
        ApiResultFactory.withDispatcher(
            userRepository.fetchSignedInUser(false)
                .combine(pointApiClient.getPointHistory(date)) { user, pointHistory ->
                    if (pointHistory.userId.value != user.id) throw AirFriendException.ApiException(
                        AirFriendException.ApiException.ApiErrorCode.SERVER_ERROR
                    )
                    // This is reached only when the history's userId matches the user's id; on a
                    // mismatch a SERVER_ERROR ApiException is thrown into the flow.
                    pointHistory
                },
            coroutineDispatcher
        )
}
