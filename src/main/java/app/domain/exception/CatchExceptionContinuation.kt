/*
 * Rethrows any AppException unchanged; other throwables go to the handler and are rethrown unless
 * it returns true.
 */
package app.domain.exception

import exception.AirFriendException.AppException

class CatchExceptionContinuation(private val handler: suspend (Throwable) -> Boolean) {
    suspend fun invoke(caughtThrowable: Throwable) {
        if (caughtThrowable is AppException) {
            throw caughtThrowable
        }
        if (!handler(caughtThrowable)) {
            throw caughtThrowable
        }
    }
}
