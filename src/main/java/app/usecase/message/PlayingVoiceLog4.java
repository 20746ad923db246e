package app.usecase.message;

import ai.gartetra.gartetra.domain.model.voice.PlayingVoice;
import continuation.Continuation2;
import core.ResultKt;
import core.Unit;
import coroutines.DebugMetadata;
import coroutines.SuspendLambda;
import functions.Function2;
import intrinsics.CoroutineSingletons;
import logging.AppLog;

@DebugMetadata(c = "ai.gartetra.gartetra.domain.usecase.message.ObservePlayingVoiceUseCase$invoke$4", f = "ObservePlayingVoiceUseCase.kt", l = {}, m = "invokeSuspend")
public final class PlayingVoiceLog4 extends SuspendLambda implements Function2 {
    public Object L$0;

    // Not meant to be called; always throws.
    public PlayingVoiceLog4() {
        super(0);
        throw null;
    }

    @Override
    public final Continuation2<Unit> create(Object value, Continuation2<?> completion) {
        PlayingVoiceLog4 invoke = new PlayingVoiceLog4(2, completion);
        invoke.L$0 = value;
        return (Continuation2<Unit>) (Continuation2) invoke;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((PlayingVoiceLog4) create((PlayingVoice) p1, (Continuation2) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure($result);
        PlayingVoice it = (PlayingVoice) this.L$0;
        AppLog.LogWriter this_$iv = AppLog.writer;
        this_$iv.log("observePlayingVoiceUseCase. it = " + it);
        return Unit.INSTANCE;
    }

    public PlayingVoiceLog4(int arity, Continuation2 completion) {
        super(arity, completion);
    }
}
