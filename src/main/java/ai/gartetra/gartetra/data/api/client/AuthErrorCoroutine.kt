package ai.gartetra.gartetra.data.api.client

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.Deferred

class AuthErrorCoroutine(private val scope: CoroutineScope, private val interceptor: AuthInterceptor) {
    // Starts the token request asynchronously on the scope and waits for its result.
    suspend fun run(): Any? {
        val deferred: Deferred<String?> = scope.async {
            AuthInterceptor.fetchIdToken(interceptor)
        }
        // Rethrows any exception from fetchIdToken; throws CancellationException if the scope is
        // cancelled before completion.
        return deferred.await()
    }
}
