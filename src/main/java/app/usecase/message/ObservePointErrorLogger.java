/*
 * Records an exception with Firebase Crashlytics and does nothing else: it writes no log line and
 * holds no use case. The class is a three-argument suspend lambda taking a FlowCollector, the
 * Throwable and a Continuation. invoke builds a fresh instance of arity 3 with the exception
 * stored in L$0 and runs the body immediately without suspending.
 */
package app.usecase.message;

import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.jvm.functions.Function3;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

@DebugMetadata(c = "ai.gartetra.gartetra.domain.usecase.message.ObservePointUseCase$invoke$2", f = "ObservePointUseCase.kt", l = {}, m = "invokeSuspend")
public final class ObservePointErrorLogger extends SuspendLambda implements Function3 {
    public Throwable L$0;

    // The caller supplies the arity, and invoke always passes 3 to match its three parameters.
    public ObservePointErrorLogger(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        FlowCollector flowCollector = (FlowCollector) p1;
        Throwable exception = (Throwable) p2;
        Continuation continuation = (Continuation) p3;
        // A new instance per call keeps concurrent exceptions from sharing L$0.
        ObservePointErrorLogger $this$create = new ObservePointErrorLogger(3, continuation);
        $this$create.L$0 = exception;
        return $this$create.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure($result);
        Throwable exception = this.L$0;
        FirebaseCrashlytics.getInstance().recordException(exception);
        // The exception is not rethrown, so it stops here and the caller of invoke gets Unit.
        return Unit.INSTANCE;
    }
}
