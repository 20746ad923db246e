/*
 * Logs every PlayingVoice it is given to AppLog.writer as "observePlayingVoiceUseCase. it = "
 * followed by the value's string form, or null when the value is null. The class is a suspend
 * lambda of arity two. invoke casts the value to PlayingVoice and calls create, which stores the
 * value in a new instance. invokeSuspend then reads L$0, logs it and returns Unit, never
 * suspending.
 */
package app.usecase.message;

import ai.gartetra.gartetra.domain.model.voice.PlayingVoice;
import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import logging.AppLog;

@DebugMetadata(c = "ai.gartetra.gartetra.domain.usecase.message.ObservePlayingVoiceUseCase$invoke$4", f = "ObservePlayingVoiceUseCase.kt", l = {}, m = "invokeSuspend")
public final class PlayingVoiceLog4 extends SuspendLambda implements Function2 {
    // Set by create and read by invokeSuspend, so each value lives in its own instance.
    public Object L$0;

    // Not meant to be called; always throws.
    public PlayingVoiceLog4() {
        super(0);
        throw null;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // The arity of 2 matches the two parameters of invoke.
        PlayingVoiceLog4 invoke = new PlayingVoiceLog4(2, completion);
        invoke.L$0 = value;
        return (Continuation<Unit>) (Continuation) invoke;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // A value of any type other than PlayingVoice throws ClassCastException here, so nothing
        // is logged.
        return ((PlayingVoiceLog4) create((PlayingVoice) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // invoke always resumes with Unit, so this never rethrows on that path.
        ResultKt.throwOnFailure($result);
        PlayingVoice it = (PlayingVoice) this.L$0;
        AppLog.LogWriter this_$iv = AppLog.writer;
        this_$iv.log("observePlayingVoiceUseCase. it = " + it);
        return Unit.INSTANCE;
    }

    public PlayingVoiceLog4(int arity, Continuation completion) {
        super(arity, completion);
    }
}
