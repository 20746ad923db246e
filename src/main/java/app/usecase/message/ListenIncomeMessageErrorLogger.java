/*
 * Reports an exception for the past-message use case held in useCase in two ways: a formatted line
 * goes to AppLog.writer and the throwable goes to Firebase Crashlytics. The class is a suspend
 * lambda of arity three whose parameters are a FlowCollector, the Throwable and a Continuation,
 * matching a kotlinx.coroutines flow catch handler. invoke stores the exception in a new instance
 * and runs it straight away, and no step suspends.
 */
package app.usecase.message;

import ai.gartetra.gartetra.data.api.client.ClientHelper;
import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.jvm.functions.Function3;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import logging.AppLog;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

@DebugMetadata(c = "ai.gartetra.gartetra.domain.usecase.message.ListenIncomePastMessageUseCase$invoke$2", f = "ListenIncomePastMessageUseCase.kt", l = {}, m = "invokeSuspend")
public final class ListenIncomeMessageErrorLogger extends SuspendLambda implements Function3 {
    // Gives the tag for the log line and is passed on to each instance built by invoke.
    public final ListenIncomePastMessageUseCase useCase;
    // Carries the exception from invoke into invokeSuspend for a single run.
    public Throwable L$0;

    public ListenIncomeMessageErrorLogger(ListenIncomePastMessageUseCase p1, Continuation<? super ListenIncomeMessageErrorLogger> $completion) {
        super(3, (Continuation) $completion);
        this.useCase = p1;
    }

    // A fresh instance per call means concurrent failures never share or overwrite L$0.
    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        FlowCollector flowCollector = (FlowCollector) p1;
        Throwable exception = (Throwable) p2;
        Continuation continuation = (Continuation) p3;
        ListenIncomeMessageErrorLogger $this$create = new ListenIncomeMessageErrorLogger(this.useCase, continuation);
        $this$create.L$0 = exception;
        return $this$create.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // The result passed in is always Unit from invoke, so no failure is rethrown on this path.
        ResultKt.throwOnFailure($result);
        Throwable e = this.L$0;
        AppLog.LogWriter this_$iv = AppLog.writer;
        int $i$f$log = this.useCase.id;
        this_$iv.log(ClientHelper.formatError(this_$iv, this.useCase.tag, "ListenIncomeMessage error. exception = ", e));
        FirebaseCrashlytics.getInstance().recordException(e);
        // Returning Unit instead of rethrowing stops the exception here, so the caller of invoke
        // sees normal completion.
        return Unit.INSTANCE;
    }
}
