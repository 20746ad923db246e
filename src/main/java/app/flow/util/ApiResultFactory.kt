package app.flow.util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn

/**
 * Flow の小さな道具。リポジトリは API の Flow を [wrap] / [withDispatcher] で自分のディスパッチャーに載せ、
 * 画面側は [launchIn] / [collectIn] / [collectEvents] などで集める。
 */
object ApiResultFactory {

    /** [flow] を [dispatcher] の上で流す。 */
    fun <T> wrap(flow: Flow<T>, dispatcher: CoroutineDispatcher): Flow<T> = flow.flowOn(dispatcher)

    /**
     * Same as wrap. flowOn moves only the operators above it, so anything chained after the
     * returned flow runs in the collector's context.
     */
    fun <T> withDispatcher(flow: Flow<T>, dispatcher: CoroutineDispatcher): Flow<T> = flow.flowOn(dispatcher)

    fun <T> flowOn(flow: Flow<T>, dispatcher: CoroutineDispatcher): Flow<T> = flow.flowOn(dispatcher)

    /**
     * Starts collecting in scope and returns the Job. Emitted values are dropped, so work must be
     * attached with onEach first. Cancelling the scope or the Job stops collection.
     */
    fun <T> launchIn(flow: Flow<T>, scope: CoroutineScope): Job = flow.launchIn(scope)

    /**
     * Same as launchIn; no per-value callback is taken.
     */
    fun <T> collectIn(flow: Flow<T>, scope: CoroutineScope): Job = flow.launchIn(scope)

    suspend fun <T> collect(flow: Flow<T>, collector: FlowCollector<T>) = flow.collect(collector)

    /**
     * onEvent handles one value at a time, and the next value is not requested until it returns.
     */
    suspend fun <T> collectEvents(flow: Flow<T>, onEvent: suspend (T) -> Unit) = flow.collect { onEvent(it) }

    /** [flow] の最初の値を待つ。 */
    suspend fun <T> awaitResult(flow: Flow<T>): T = flow.first()

    /** [flow] の最初の値 (無ければ null) を [continuation] の続きに渡す。待つ時は COROUTINE_SUSPENDED を返す。 */
    fun <T> firstOrNull(flow: Flow<T>, continuation: Continuation<Any?>): Any? =
        suspend { flow.firstOrNull() }.startCoroutineUninterceptedOrReturn(continuation)

    /**
     * Anything launched in this scope is cancelled when the owner is destroyed.
     */
    fun scopeOf(owner: LifecycleOwner): CoroutineScope = owner.lifecycleScope
}

/** [ApiResultFactory.withDispatcher] の拡張関数の形 (`flow.withDispatcher(dispatcher)`)。 */
fun <T> Flow<T>.withDispatcher(dispatcher: CoroutineDispatcher): Flow<T> = flowOn(dispatcher)

/** [ApiResultFactory.wrap] の拡張関数の形 (`flow.toResultFlow(dispatcher)`)。 */
fun <T> Flow<T>.toResultFlow(dispatcher: CoroutineDispatcher): Flow<T> = flowOn(dispatcher)
