/*
 * Handles an exception for the incoming call voice message use case by writing it to the
 * application log and recording it with Firebase Crashlytics. The class is a three-argument
 * suspend lambda taking a FlowCollector, the Throwable and a Continuation, which is the shape a
 * kotlinx.coroutines flow catch handler takes. invoke builds a fresh instance that holds the
 * exception and runs its body at once, and the body never suspends.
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

@DebugMetadata(c = "ai.gartetra.gartetra.domain.usecase.message.ListenIncomeCallVoiceMessageUseCase$invoke$2", f = "ListenIncomeCallVoiceMessageUseCase.kt", l = {}, m = "invokeSuspend")
public final class ListenIncomeCallVoiceMessageErrorLogger extends SuspendLambda implements Function3 {
    // Supplies the tag used in the log line and is copied into every instance that invoke creates.
    public final ListenIncomeCallVoiceMessageUseCase useCase;
    // Holds the exception for one run: invoke sets it before calling invokeSuspend, which reads it
    // back.
    public Throwable L$0;

    public ListenIncomeCallVoiceMessageErrorLogger(ListenIncomeCallVoiceMessageUseCase p1, Continuation<? super ListenIncomeCallVoiceMessageErrorLogger> $completion) {
        super(3, (Continuation) $completion);
        this.useCase = p1;
    }

    // Creating a new instance per call keeps each exception in its own object, so two failures
    // handled at the same time never overwrite each other's L$0.
    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        FlowCollector flowCollector = (FlowCollector) p1;
        Throwable exception = (Throwable) p2;
        Continuation continuation = (Continuation) p3;
        ListenIncomeCallVoiceMessageErrorLogger $this$create = new ListenIncomeCallVoiceMessageErrorLogger(this.useCase, continuation);
        $this$create.L$0 = exception;
        return $this$create.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // This rethrows only when the resumed result is a failure, and invoke always passes Unit.
        ResultKt.throwOnFailure($result);
        Throwable e = this.L$0;
        AppLog.LogWriter this_$iv = AppLog.writer;
        int $i$f$log = this.useCase.id;
        this_$iv.log(ClientHelper.formatError(this_$iv, this.useCase.tag, "ListenIncomeCallVoiceMessage error. exception = ", e));
        FirebaseCrashlytics.getInstance().recordException(e);
        // The method returns Unit without rethrowing, so the exception ends here instead of
        // reaching whoever called invoke.
        return Unit.INSTANCE;
    }
}
