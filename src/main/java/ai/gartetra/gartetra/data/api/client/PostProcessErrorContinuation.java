/*
 * Implements a two-argument suspending lambda that receives a Throwable and always turns it into
 * an AirFriendException.AppException with the UNKNOWN code. create stores the incoming throwable
 * in L$0 on a fresh instance. invoke runs it, and invokeSuspend reads L$0 back and throws the
 * wrapped error.
 */
package ai.gartetra.gartetra.data.api.client;

import exception.AirFriendException;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "ai.gartetra.gartetra.data.api.client.BaseApiClient2$postProcess$4", f = "AbsApiClient.kt", l = {}, m = "invokeSuspend")
public final class PostProcessErrorContinuation extends SuspendLambda implements Function2 {
    // Holds the throwable handed to create. invokeSuspend reads it as the cause.
    public Object L$0;

    // Always fails; instances come from the (arity, completion) constructor.
    public PostProcessErrorContinuation() {
        super(0);
        throw null;
    }

    public PostProcessErrorContinuation(int arity, Continuation $completion) {
        super(arity, $completion);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> $completion) {
        PostProcessErrorContinuation continuation = new PostProcessErrorContinuation(2, $completion);
        // Stores the argument so that invokeSuspend, which only receives the resume value, can
        // reach it.
        continuation.L$0 = obj;
        return (Continuation<Unit>) (Continuation) continuation;
    }

    @Override
    public final Object invoke(Object error, Object continuation) {
        ((PostProcessErrorContinuation) (Object) create((Throwable) error, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
        // invokeSuspend always throws, so control never returns to this statement.
        throw null;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        try {
            IntrinsicsKt.getCOROUTINE_SUSPENDED();
            ResultKt.throwOnFailure($result);
            Throwable cause = (Throwable) this.L$0;
            // Every cause maps to UNKNOWN, whatever its type, and the original throwable is kept
            // as the cause.
            AirFriendException.AppException.ERROR_CODE errorCode = AirFriendException.AppException.ERROR_CODE.UNKNOWN;
            throw new AirFriendException.AppException(errorCode, cause);
        } catch (Throwable thrown) {
            // Rethrows whatever was caught, including the AppException just built, without
            // wrapping it again.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
