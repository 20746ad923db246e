/*
 * Implements a one-argument suspending lambda that captures a Retrofit response and yields it
 * unchanged when run. create and invoke build a fresh instance around the same response for each
 * run.
 */
package ai.gartetra.gartetra.data.api.client;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

@DebugMetadata(c = "ai.gartetra.gartetra.data.api.client.BaseApiClient2$postProcess$2$1", f = "AbsApiClient.kt", l = {}, m = "invokeSuspend")
public final class PostProcessContinuation extends SuspendLambda implements Function1<Continuation<? super Object>, Object> {
    public final retrofit2.Response<Object> $sink;

    public PostProcessContinuation(retrofit2.Response<Object> sink, Continuation<? super PostProcessContinuation> $completion) {
        // Arity 1 matches Function1: the only parameter is the completion.
        super(1, (Continuation) $completion);
        this.$sink = sink;
    }

    @Override
    public final Continuation<Unit> create(Continuation<?> $completion) {
        // Copies the lambda with the same captured response, so each invocation starts from a
        // clean coroutine state.
        return (Continuation<Unit>) (Continuation) new PostProcessContinuation(this.$sink, (Continuation) $completion);
    }

    @Override
    public final Object invoke(Continuation<? super Object> $completion) {
        return ((PostProcessContinuation) (Object) create((Continuation) $completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // If the resume carries a failure, it is rethrown here before the response is returned.
        ResultKt.throwOnFailure($result);
        return this.$sink;
    }
}
