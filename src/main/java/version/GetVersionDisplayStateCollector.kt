/*
 * Logs each visibility flag under the use case's tag, then forwards it unchanged to the wrapped
 * collector.
 */
package version

import timber.log.Timber
import kotlinx.coroutines.flow.FlowCollector

/**
 * 受け取った表示状態をログに出力し、コレクターに流す。
 */
class GetVersionDisplayStateCollector(
    private val useCase: GetVersionDisplayStateUseCase,
    private val collector: FlowCollector<Boolean>
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // The tag applies only to the next log call, so it must come directly before Timber.d.
        Timber.tag(useCase.tag)
        Timber.d("GetVersionDisplayState collect. it = $value")

        // コレクターにメッセージを流す。
        collector.emit(value)
    }
}
