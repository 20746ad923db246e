/*
 * Logs a failure of the visibility stream, emits false as a final value, then reports the
 * exception to Crashlytics.
 */
package version

import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber
import kotlinx.coroutines.flow.FlowCollector

/**
 * 表示状態の監視中に発生したエラーを処理する。
 */
class GetVersionDisplayStateErrorHandler(
    private val useCase: GetVersionDisplayStateUseCase,
    private val collector: FlowCollector<Boolean>,
    private val error: Throwable
) {
    /**
     * The report comes after the emit, so an exception thrown by emit skips it.
     */
    suspend fun invoke() {
        Timber.tag(useCase.tag)
        Timber.d("GetVersionDisplayState error. it = $error")

        // コレクターにfalseを流す。
        collector.emit(false)
        
        // Crashlyticsにエラーを報告する
        FirebaseCrashlytics.getInstance().recordException(error)
    }
}
