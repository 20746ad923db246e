/*
 * Sets the lifecycle every extending client shares: initialize with the Application, then observe
 * or poll connectivity.
 */
package ai.gartetra.gartetra.data.api.client;

import android.app.Application;

import kotlin.Unit;
import kotlinx.coroutines.flow.Flow;

public interface BaseApiClient {
    Flow<Boolean> observeConnection();

    Flow<Unit> initialize(Application application);

    /**
     * A synchronous snapshot, for callers that cannot collect observeConnection.
     */
    boolean isConnected();
}
