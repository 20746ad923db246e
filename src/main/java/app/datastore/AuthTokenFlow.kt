/*
 * Maps a Preferences flow to auth token strings through AuthTokenCollector, re-collecting upstream
 * on every collect call.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AuthTokenFlow(
    private val upstream: Flow<Preferences>
) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(
            AuthTokenCollector(collector)
        )
    }
}
