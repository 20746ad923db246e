/*
 * Declares one suspending call that takes a String and reports a Boolean outcome through a Flow.
 */
package app.repository;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface NameCheckRepository {
    Object updateDeviceToken(String name, Continuation<? super Flow<Boolean>> continuation);
}
