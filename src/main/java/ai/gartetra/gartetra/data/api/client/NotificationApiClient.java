/*
 * Declares one suspend fetch of notifications between two Dates. It returns Object, which is
 * either the Flow or the suspended marker.
 */
package ai.gartetra.gartetra.data.api.client;

import ai.gartetra.gartetra.domain.model.notofication.Notification;

import java.util.Date;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public interface NotificationApiClient {
    Object getNotifications(Date date, Date date2, Continuation<? super Flow<? extends List<Notification>>> continuation);
}
