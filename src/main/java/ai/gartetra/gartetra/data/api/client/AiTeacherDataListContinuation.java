/*
 * Holds the saved state of the suspended DataApiClientImpl.getAiTeacherDataList call. The public
 * fields keep the client, both AccountIds and the Date across a suspension. On resumption,
 * invokeSuspend records the delivered value and re-enters that method with this object as its
 * continuation.
 */
package ai.gartetra.gartetra.data.api.client;

import ai.gartetra.gartetra.domain.model.account.AccountId;

import java.util.Date;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "ai.gartetra.gartetra.data.api.client.DataApiClientImpl", f = "DataApiClient.kt", l = {714, 721}, m = "getAiTeacherDataList")
public final class AiTeacherDataListContinuation extends ContinuationImpl {
    public DataApiClientImpl clientRef;
    public AccountId accountId;
    public AccountId accountId2;
    public Date date;
    public DataApiClientImpl clientCopy;
    // Holds the value or failure delivered when the suspended call resumes.
    public Object result;
    // The method's resume point. Its top bit is set on re-entry.
    public int label;
    public final DataApiClientImpl client;

    public AiTeacherDataListContinuation(DataApiClientImpl client, Continuation<? super AiTeacherDataListContinuation> continuation) {
        super((Continuation) continuation);
        this.client = client;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Setting the sign bit follows the Kotlin coroutine convention for telling the method it
        // is being resumed with this existing state object.
        this.label |= Integer.MIN_VALUE;
        // Passes null for every argument, so on this path the method has to rely on the state held
        // in this object.
        return this.client.getAiTeacherDataList(null, null, null, this);
    }
}
