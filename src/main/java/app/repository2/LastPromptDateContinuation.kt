/*
 * Reads the stored last rating-prompt timestamp on the repository's dispatcher, turns it into a
 * Date or null, and emits it to a flow collector, as a resumable suspend lambda of two arguments.
 * create binds a fresh instance to the collector, invoke runs it from the start, and invokeSuspend
 * resumes at the step recorded in label, so label must be set before each suspending call.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.repository2

import app.flow.util.ApiResultFactory
import kotlinx.coroutines.flow.FlowCollector
import java.util.Date
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.coroutines.jvm.internal.SuspendLambda

@DebugMetadata(c = "ai.gartetra.gartetra.data.repository.UserRepositoryImpl\$getLastDateOfPromptingAppRating\$2", f = "UserRepository.kt", l = [138, 140, 141], m = "invokeSuspend")
internal class LastPromptDateContinuation(
    private val repository: UserRepositoryImpl,
    completion: Continuation<*>?
) : SuspendLambda(2, completion as Continuation<Any?>?), Function2<Any?, Any?, Any?> {

    // Resume point: 0 = start, 1 = after reading the stored value, 2/3 = after emitting
    private var label = 0

    /**
     * Set by create and read at steps 0 and 1.
     */
    private var collector: FlowCollector<Date?>? = null


    override fun create(value: kotlin.Any?, completion: Continuation<*>): Continuation<Unit> {
        val continuation = LastPromptDateContinuation(repository, completion)
        // The first lambda argument must be the FlowCollector, or this cast throws.
        continuation.collector = value as FlowCollector<Date?>
        return continuation as Continuation<Unit>
    }

    override fun invoke(p1: kotlin.Any?, p2: kotlin.Any?): Any? {
        // Each call builds a new instance, so its label starts at 0.
        return (create(p1, p2 as Continuation<*>) as LastPromptDateContinuation).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val collector: FlowCollector<Date?>
        val millis: Long?
        when (label) {
            0 -> {
                result.throwOnFailure()
                collector = this.collector!!
                val flow = ApiResultFactory.flowOn(
                    repository.dataStore.lastRatingPromptDate,
                    repository.coroutineDispatcher
                )
                // Set before suspending so that a later resume enters branch 1 with the read value
                // in result.
                label = 1
                val first = ApiResultFactory.firstOrNull(flow, this)
                if (first === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                // Reached only when firstOrNull finished without suspending.
                millis = first as Long?
            }
            1 -> {
                result.throwOnFailure()
                collector = this.collector!!
                millis = result.getOrThrow() as Long?
            }
            // Both end states only check for an emit failure and finish.
            2, 3 -> {
                result.throwOnFailure()
                return Unit
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }

        // For example, a stored 0L gives the epoch Date, and a missing stored value gives null.
        val date = millis?.let { Date(it) }

        // Labels 2 and 3 both finish with Unit on resume, and the null case also drops the
        // collector reference.
        if (date == null) {
            this.collector = null
            label = 3
        } else {
            label = 2
        }
        val emitted = suspend { collector.emit(date) }
            .startCoroutineUninterceptedOrReturn(this as Continuation<Unit>)
        // If emit suspends, the resume re-enters with label 2 or 3.
        if (emitted === COROUTINE_SUSPENDED) {
            return COROUTINE_SUSPENDED
        }

        return Unit
    }
}
