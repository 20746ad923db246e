/*
 * Logs the call, then reads the photo DAO's row count through the repository database and logs it.
 */
package app.repository2

import logging.AppLog

class ClearPhotoContinuation(
    private val repository: CommonRepositoryImpl,
) {
    fun invoke() {
        AppLog.log("clearPhoto called.")
        val photoCount = repository.database.appDatabase.photoDao().count()
        AppLog.log("clearPhotos. count = $photoCount")
    }
}
