/*
 * Acts as a Firebase ComponentFactory whose create call hands the container to
 * FirebaseSessionsRegistrar. It also holds static helpers that construct and register an object,
 * or that call i on a target and then build a message string.
 */
package ai.gartetra.gartetra.data.api.client;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;

import java.util.List;

public final class FirebaseSessionsComponentWrapper implements ComponentFactory {
    /**
     * Returns the same instance it passed to owner, so the caller can keep using the registered
     * object.
     */
    public static c5.d0_2 createAndRegister(tn.f_2 source, c5.m owner) {
        c5.d0_2 created = new c5.d0_2(source);
        owner.A(created);
        return created;
    }

    public static String describeError(timber.log.Timber.b_2 target, String argument, String prefix, Throwable error) {
        target.i(argument);
        // Appends the error through its string form. A null error appears as the text "null", and
        // argument is not part of the message.
        return new StringBuilder(prefix).append(error).toString();
    }

    public static String describeList(timber.log.Timber.b_2 target, String argument, String prefix, List list) {
        target.i(argument);
        // Formats the list through its toString, so an empty list shows as "[]".
        return new StringBuilder(prefix).append(list).toString();
    }

    @Override
    public Object create(ComponentContainer container) {
        return FirebaseSessionsRegistrar.d(container);
    }
}
