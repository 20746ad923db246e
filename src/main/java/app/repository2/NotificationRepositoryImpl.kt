/*
 * Fetches notifications between two dates and runs the request through ApiResultFactory on the
 * injected dispatcher. Each emitted list is mapped item by item, and every item's account and user
 * are marked against the cached signed-in user before being passed on.
 */
package app.repository2

import javax.inject.Inject
import ai.gartetra.gartetra.data.api.client.NotificationApiClient
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.map
import app.repository.NotificationRepository
import app.flow.util.ApiResultFactory
import java.util.Date

class NotificationRepositoryImpl @Inject constructor(
    private val notificationApiClient: NotificationApiClient,
    private val coroutineDispatcher: CoroutineDispatcher
) : BaseRepository(0), NotificationRepository {
    override suspend fun getNotifications(
        start: Date,
        end: Date
    ) = ApiResultFactory.withDispatcher(
        notificationApiClient
            .getNotifications(start, end)
            .map {
                // A null account or user is skipped by the safe call, and setMyself receives the
                // cached user as it is at mapping time.
                it.map { item ->
                    item.account?.apply { setMyself(UserRepositoryImpl.cachedSignedInUser) }
                    item.user?.apply { setMyself(UserRepositoryImpl.cachedSignedInUser) }
                    // apply returns the same item, so the list holds the original items with their
                    // account and user changed in place.
                    item
                }
            },
        coroutineDispatcher
    )
}
