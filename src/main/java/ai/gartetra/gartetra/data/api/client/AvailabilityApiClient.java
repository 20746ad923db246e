/*
 * Adds one suspend check of a string value, yielding a Boolean Flow, to the connection and
 * initialization members of BaseApiClient.
 */
package ai.gartetra.gartetra.data.api.client;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public interface AvailabilityApiClient extends BaseApiClient {
    Object checkAvailability(String value, Continuation<? super Flow<Boolean>> continuation);
}
