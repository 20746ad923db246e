/*
 * Adapts a String collector to accept Preferences, forwarding each snapshot's auth token, or an
 * empty string when the key is absent.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class AuthTokenCollector(
    private val collector: FlowCollector<String>
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        val token = value[AppDataStores.authTokenKey] ?: ""
        collector.emit(token)
    }
}
