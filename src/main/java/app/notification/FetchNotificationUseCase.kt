package app.notification

import ai.gartetra.gartetra.domain.model.notofication.Notification
import app.repository.NotificationRepository
import app.repository2.UseCase
import app.resource.Resource
import dp.a_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import java.util.Date

class FetchNotificationUseCase(private val notificationRepository: NotificationRepository) :
    UseCase(1) {

    operator fun invoke(
        until: Date,
        since: Date
    ): Flow<Resource<List<Notification>>> {
        return flow<Resource<List<Notification>>> {
            a_2.a.i(tag)
            a_2.a.a("FetchNotificationUseCase start. until = $until since = $since")

            emit(Resource.Loading)
            notificationRepository.getNotifications(until, since).collect {
                a_2.a.i(tag)
                a_2.a.a("etchNotificationUseCase collect.  until = $until since = $since it = $it")
                emit(Resource.Success(it))
            }

        }.catch { exception ->
            a_2.a.i(tag)
            a_2.a.a("etchNotificationUseCase error. exception = $exception")
            emit(Resource.Failure(exception.message, exception))
            jg.f_2.a().c(exception)
        }
    }
}
