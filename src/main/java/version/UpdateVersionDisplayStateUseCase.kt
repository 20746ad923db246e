/*
 * Writes the requested visibility flag through the repository's setNotificationEnabled, logging
 * the attempt and reporting I/O failures to Crashlytics.
 */
package version

import javax.inject.Inject
import app.repository.ProfileRepository
import app.repository2.UseCase
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber
import java.io.IOException

class UpdateVersionDisplayStateUseCase @Inject constructor(val commonRepository: ProfileRepository) : UseCase(1) {
    /**
     * Returns normally even when the write fails with IOException, so callers cannot detect the
     * failure.
     */
    suspend fun updateDisplayState(isDisplayState: Boolean) {
        // Only IOException is caught, and any other exception propagates to the caller.
        try {
            Timber.tag(tag)
            Timber.d(" UpdateVersionDisplayState start. isDisplayState = $isDisplayState")

            // 表示状態を更新する。
            commonRepository.setNotificationEnabled(isDisplayState)
        } catch (exception: IOException) {
            // エラーログを出力する。
            Timber.tag(tag)
            Timber.d(" UpdateVersionDisplayState error. exception = $exception")

            // Crashlyticsにエラーを報告する
            FirebaseCrashlytics.getInstance().recordException(exception)
        }
    }
}
