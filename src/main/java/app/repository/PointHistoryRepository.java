/*
 * Declares one suspending call that takes a Date and emits a single PointHistory through a Flow.
 */
package app.repository;

import ai.gartetra.gartetra.domain.model.pointHistory.PointHistory;

import java.util.Date;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface PointHistoryRepository {
    Object getPointHistory(Date now, Continuation<? super Flow<PointHistory>> continuation);
}
