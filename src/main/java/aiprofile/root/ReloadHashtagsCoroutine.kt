/*
 * Suspend block with the same steps as RefreshHashtagsCoroutine: it sets the view model's search
 * mode to ChatType.HASHTAG and then awaits c on the repository's a property. Label 0 does the
 * work, and label 1 only checks the result after a resume.
 */
package aiprofile.root

import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.AIProfileViewModel
import chat.ChatType
import kotlinx.coroutines.CoroutineScope

class ReloadHashtagsCoroutine(
    val viewModel: AIProfileViewModel,
    val repository: t4.f1_2,
    continuation: kotlin.coroutines.Continuation<in ReloadHashtagsCoroutine>?
) : kotlin.coroutines.jvm.internal.SuspendLambda(
    2,
    continuation as kotlin.coroutines.Continuation<Any?>?
), kotlin.jvm.functions.Function2<CoroutineScope, kotlin.coroutines.Continuation<Unit>, Any?> {
    var label = 0

    override fun invoke(p1: CoroutineScope, p2: kotlin.coroutines.Continuation<Unit>): Any? {
        // invoke builds a fresh copy through create and starts it with Unit, so the instance held
        // by the launcher is never run itself.
        return (create(
            p1,
            p2
        ) as ReloadHashtagsCoroutine).invokeSuspend(kotlin.Unit)
    }

    override fun create(value: Any?, completion: kotlin.coroutines.Continuation<*>): kotlin.coroutines.Continuation<Unit> {
        return ReloadHashtagsCoroutine(
            viewModel,
            repository,
            completion as kotlin.coroutines.Continuation<Any?>
        )
    }

    /**
     * If c returns without suspending, the block finishes in the same call; a failure delivered on
     * resume is rethrown by throwOnFailure in label 1.
     */
    override fun invokeSuspend(result: Any?): Any? {
        val suspended = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                kotlin.ResultKt.throwOnFailure(result)
                // The search mode is set before the suspending call, so it stays changed even if
                // that call later fails or is cancelled.
                viewModel.setSearchMode(ChatType.HASHTAG)
                val sheetState = repository.a
                label = 1
                if (sheetState.c(this) === suspended) return suspended
            }

            1 -> kotlin.ResultKt.throwOnFailure(result)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return kotlin.Unit
    }
}
