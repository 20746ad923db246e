/*
 * Single-step suspend block that calls n(false) on hashtagInput and then awaits b on the
 * repository's a property. Each run goes through create, so it works on a fresh copy whose label
 * starts at 0.
 */
package aiprofile.root

import kotlinx.coroutines.CoroutineScope

class HashtagAddViewCoroutine(
    val hashtagInput: s5.i_2,
    val repository: t4.f1_2,
    continuation: kotlin.coroutines.Continuation<in HashtagAddViewCoroutine>?
) : kotlin.coroutines.jvm.internal.SuspendLambda(
    2,
    continuation as kotlin.coroutines.Continuation<Any?>?
), kotlin.jvm.functions.Function2<CoroutineScope, kotlin.coroutines.Continuation<Unit>, Any?> {
    var label = 0

    override fun invoke(p1: CoroutineScope, p2: kotlin.coroutines.Continuation<Unit>): Any? {
        return (create(
            p1,
            p2
        ) as HashtagAddViewCoroutine).invokeSuspend(kotlin.Unit)
    }

    override fun create(value: Any?, completion: kotlin.coroutines.Continuation<*>): kotlin.coroutines.Continuation<Unit> {
        return HashtagAddViewCoroutine(
            hashtagInput,
            repository,
            completion as kotlin.coroutines.Continuation<Any?>
        )
    }

    /**
     * Label 0 does the work and sets label 1 before the call; if b completes at once, control
     * falls through to return Unit, and if it suspends, the resume enters label 1, which only
     * rethrows a failure.
     */
    override fun invokeSuspend(result: Any?): Any? {
        val suspended = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                kotlin.ResultKt.throwOnFailure(result)
                hashtagInput.n(false)
                val sheetState = repository.a
                // Setting label before the call means a resume after suspension takes the second
                // branch instead of repeating the work.
                label = 1
                if (sheetState.b(this) === suspended) return suspended
            }

            1 -> kotlin.ResultKt.throwOnFailure(result)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return kotlin.Unit
    }
}
