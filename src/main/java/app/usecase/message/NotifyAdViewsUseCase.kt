/*
 * Calls confirmCall when isCall is true and requestCallPermission otherwise, and maps the
 * repository's Boolean stream into Resource values: Loading first, then Success for each true. A
 * false value or any exception becomes a logged, Crashlytics-recorded Failure.
 */
package app.usecase.message

import javax.inject.Inject
import app.repository.CallRepository
import app.repository2.UseCase
import com.google.firebase.crashlytics.FirebaseCrashlytics
import exception.AirFriendException.AppException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import logging.AppLog
import resource.Resource

class NotifyAdViewsUseCase @Inject constructor(
    private val messageRepository: CallRepository,
) : UseCase(1) {

    operator fun invoke(isCall: Boolean): Flow<Resource<Unit>> = flow {

        with(AppLog.writer) {
            setTag(tag)
            log("NotifyAdViewsUseCase start. isCall = $isCall")
        }

        // Emitted before the repository flow starts, so collectors see Loading first even if the
        // request then fails.
        emit(Resource.Loading)

        (if (isCall) messageRepository.confirmCall()
        else messageRepository.requestCallPermission())
            .collect {
                with(AppLog.writer) {
                    setTag(tag)
                    log("NotifyAdViewsUseCase collect. isCall = $isCall it = $it")
                }
                // For example, [true, true] yields two Successes, while [true, false] yields one
                // Success, then the thrown AppException reaches catch and ends the flow with a
                // Failure.
                if (it) {
                    emit(Resource.Success(Unit))
                } else throw AppException("failed", null)
            }
    }
        .catch { exception ->
            with(AppLog.writer) {
                setTag(tag)
                log("NotifyAdViewsUseCase error. isCall = $isCall exception = $exception")
            }
            emit(Resource.Failure(exception.message, exception))
            FirebaseCrashlytics.getInstance().recordException(exception)
        }
}
