/*
 * Holds the suspended state of BaseApiClient2.resolveResponse. On resumption it stores the
 * delivered value, sets the sign bit of label, and re-enters that method with itself as
 * continuation.
 */
package ai.gartetra.gartetra.data.api.client;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "ai.gartetra.gartetra.data.api.client.BaseApiClient2", f = "AbsApiClient.kt", l = 123, m = "resolveResponse")
public final class ResolveResponseContinuation<T> extends ContinuationImpl {
    public BaseApiClient2 clientRef;
    public Object result;
    public int label;
    public final BaseApiClient2 client;

    public ResolveResponseContinuation(BaseApiClient2 client, Continuation<? super ResolveResponseContinuation> continuation) {
        super((Continuation) continuation);
        this.client = client;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        // Passes null for the response, so on this path the method must rely on the state kept
        // here.
        return this.client.resolveResponse(null, this);
    }
}
