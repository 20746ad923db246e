/*
 * Holds the suspended state of updateFirebaseAuthToken. On resumption it keeps the delivered
 * value, marks label, and re-enters the token fetch through the companion of AuthInterceptor with
 * the stored interceptor.
 */
package ai.gartetra.gartetra.data.api.client;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "ai.gartetra.gartetra.data.api.client.TokenValidateInterceptor", f = "TokenValidateInterceptor.kt", l = 109, m = "updateFirebaseAuthToken")
public final class FirebaseTokenUpdateContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final AuthInterceptor interceptor;

    public FirebaseTokenUpdateContinuation(AuthInterceptor interceptor, Continuation<? super FirebaseTokenUpdateContinuation> continuation) {
        super((Continuation) continuation);
        this.interceptor = interceptor;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The sign bit tells the re-entered method, under the Kotlin coroutine convention, that
        // this is a resume of existing state.
        this.label |= Integer.MIN_VALUE;
        // The companion function receives the interceptor explicitly, because it is static-style
        // and has no receiver of its own.
        return AuthInterceptor.Companion.fetchIdToken(this.interceptor, this);
    }
}
