package ai.gartetra.gartetra.data.api.client

import on.f0_2
import on.s0_2
import on.u1_2

class AuthErrorCoroutine(private val scope: f0_2, private val interceptor: TokenValidateInterceptor) {
    // Starts the token request asynchronously on the scope and waits for its result.
    suspend fun run(): Any? {
        val deferred: u1_2 = s0_2.c(scope, null, {
            TokenValidateInterceptor.fetchIdToken(interceptor)
        }, 3)
        return deferred.s()
    }
}
