package app.repository2

import ai.gartetra.gartetra.data.api.client.NotificationApiClient
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.map
import repository.NotificationRepository
import app.flow.util.ApiResultFactory
import java.util.Date

class NotificationRepositoryImpl(
    private val notificationApiClient: NotificationApiClient,
    private val coroutineDispatcher: CoroutineDispatcher
) : BaseRepository(0), NotificationRepository {
    override suspend fun fetchAll(
        start: Date,
        end: Date
    ) = ApiResultFactory.withDispatcher(
        notificationApiClient
            .getNotifications(start, end)
            .map {
                it.map { item ->
                    item.account?.apply { myself = MyselfDefaults.myself }
                    item.user?.apply { myself = MyselfDefaults.myself }
                    item
                }
            },
        coroutineDispatcher
    )
}
