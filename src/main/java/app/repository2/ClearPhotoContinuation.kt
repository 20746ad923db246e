package app.repository2

import logging.AppLog
import app.privacy.StringFormatter

class ClearPhotoContinuation(
    private val repository: CommonRepositoryImpl,
) {
    fun invoke() {
        AppLog.log("clearPhoto called.")
        val photoCount = repository.database.database.photoDao().count()
        AppLog.log(StringFormatter.format("clearPhotos. count = ", photoCount))
    }
}
