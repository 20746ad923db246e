/*
 * Holds the suspended state of DataApiClientImpl.getUserComments. Its fields keep the client, user
 * id and Date across a suspension. On resumption, invokeSuspend records the result, sets the sign
 * bit of label, and re-enters the method with this object.
 */
package ai.gartetra.gartetra.data.api.client;

import java.util.Date;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "ai.gartetra.gartetra.data.api.client.DataApiClientImpl", f = "DataApiClient.kt", l = {458, 464}, m = "getUserComments")
public final class UserCommentsContinuation extends ContinuationImpl {
    public DataApiClientImpl clientRef;
    public String userId;
    public Date date;
    public DataApiClientImpl clientCopy;
    // Receives the value or failure that the resumed call delivers.
    public Object result;
    public int label;
    public final DataApiClientImpl client;

    public UserCommentsContinuation(DataApiClientImpl client, Continuation<? super UserCommentsContinuation> continuation) {
        super((Continuation) continuation);
        this.client = client;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The sign bit tells the method, under the Kotlin coroutine convention, that this is a
        // resume and not a fresh call.
        this.label |= Integer.MIN_VALUE;
        // The null arguments mean the method must take its inputs from this object on this path.
        return this.client.getUserComments(null, null, this);
    }
}
