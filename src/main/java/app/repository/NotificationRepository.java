/*
 * Declares one suspending call that emits Notification lists through a Flow for a from and to Date
 * pair.
 */
package app.repository;

import ai.gartetra.gartetra.domain.model.notofication.Notification;

import java.util.Date;
import java.util.List;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface NotificationRepository {
    Object getNotifications(Date from, Date to, Continuation<? super Flow<? extends List<Notification>>> continuation);
}
