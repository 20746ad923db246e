/*
 * Turns the repository's notification stream for a date range into a cold Flow of Resource states:
 * Loading first, then Success for each emitted list, and Failure if the upstream throws, which is
 * also recorded in Crashlytics.
 */
package app.notification

import javax.inject.Inject
import ai.gartetra.gartetra.domain.model.notofication.Notification
import app.repository.NotificationRepository
import app.repository2.UseCase
import resource.Resource
import timber.log.Timber
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import java.util.Date
import com.google.firebase.crashlytics.FirebaseCrashlytics

class FetchNotificationUseCase @Inject constructor(private val notificationRepository: NotificationRepository) :
    UseCase(1) {

    operator fun invoke(
        until: Date,
        since: Date
    ): Flow<Resource<List<Notification>>> {
        // Nothing runs until the returned flow is collected, and each collection queries the
        // repository again.
        return flow<Resource<List<Notification>>> {
            // Timber.tag applies only to the next log call, so it is set again before each
            // message.
            Timber.tag(tag)
            Timber.d("FetchNotificationUseCase start. until = $until since = $since")

            emit(Resource.Loading)
            notificationRepository.getNotifications(until, since).collect {
                Timber.tag(tag)
                Timber.d("etchNotificationUseCase collect.  until = $until since = $since it = $it")
                emit(Resource.Success(it))
            }

        }.catch { exception ->
            Timber.tag(tag)
            Timber.d("etchNotificationUseCase error. exception = $exception")
            // catch sees only exceptions from this flow and the repository, not from downstream
            // collectors; exception.message may be null.
            emit(Resource.Failure(exception.message, exception))
            FirebaseCrashlytics.getInstance().recordException(exception)
        }
    }
}
