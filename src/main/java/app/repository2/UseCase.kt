package app.repository2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import logging.AppLog
import logging.LogWriter

/**
 * ユースケースの基底クラス。
 * [tag] (クラス名) を付けてログを書く口と、開始処理とエラー処理から Flow を組む [safeFlow] / [safeStateFlow] を持つ。
 * [concurrency] は同時に走らせる処理の数 (0 は制限なし)。
 */
abstract class UseCase(val concurrency: Int = 1) {

    /** ログのタグ。クラス名。 */
    val tag: String = javaClass.simpleName
    /**
     * TAG and baseTag return tag, which is the runtime subclass name.
     */
    val TAG: String get() = tag
    val baseTag: String get() = tag

    /** タグを付けたログの書き込み口 (log.i / log.w)。 */
    val log: LogWriter get() = AppLog.also { it.tag(tag) }

    /** タグを付けずに渡すロガー。 */
    val logger: LogWriter get() = AppLog

    fun setTag(tag: String) = AppLog.setTag(tag)

    fun log(message: Any?) = AppLog.log(message)

    /** タグを付けて [block] を AppLog 上で走らせる (`log { writer.log(…) }`)。 */
    fun log(block: AppLog.() -> Unit) {
        // AppLog is one shared object. The tag must be set before block runs and stays set until
        // the next tag call.
        AppLog.tag(tag)
        AppLog.block()
    }

    /** [start] で流し、失敗したら [onError] に渡す Flow。 */
    fun <T> safeFlow(
        start: suspend (FlowCollector<T>) -> Unit,
        onError: suspend (FlowCollector<T>, Throwable) -> Unit,
    ): Flow<T> = flow { start(this) }.catch { onError(this, it) }

    /**
     * Returns the plain cold Flow from safeFlow, not a StateFlow.
     */
    fun <T> safeStateFlow(
        start: suspend (FlowCollector<T>) -> Unit,
        onError: suspend (FlowCollector<T>, Throwable) -> Unit,
    ): Flow<T> = safeFlow(start, onError)

    /** [start] に [argument] も渡す版。 */
    fun <T, A> safeStateFlow(
        start: suspend (FlowCollector<T>, A) -> Unit,
        onError: suspend (FlowCollector<T>, Throwable) -> Unit,
        argument: A,
    ): Flow<T> = safeFlow({ start(it, argument) }, onError)
}
