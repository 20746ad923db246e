/*
 * Declares one suspend fetch of point history from a single Date, emitted as a single PointHistory
 * object.
 */
package ai.gartetra.gartetra.data.api.client;

import ai.gartetra.gartetra.domain.model.pointHistory.PointHistory;

import java.util.Date;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public interface PointHistoryApiClient {
    Object getPointHistory(Date date, Continuation<? super Flow<PointHistory>> continuation);
}
