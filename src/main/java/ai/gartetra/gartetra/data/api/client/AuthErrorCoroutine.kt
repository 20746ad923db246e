package ai.gartetra.gartetra.data.api.client

import kotlinx.coroutines.CoroutineScope
import on.s0_2
import kotlinx.coroutines.Deferred

class AuthErrorCoroutine(private val scope: CoroutineScope, private val interceptor: TokenValidateInterceptor) {
    // Starts the token request asynchronously on the scope and waits for its result.
    suspend fun run(): Any? {
        val deferred: Deferred = s0_2.c(scope, null, {
            TokenValidateInterceptor.fetchIdToken(interceptor)
        }, 3)
        return deferred.s()
    }
}
