/*
 * Acts as a Firebase ComponentFactory whose create call hands the container to AbtRegistrar, and
 * also holds two small static string helpers that do not touch that path.
 */
package ai.gartetra.gartetra.data.api.client;

import com.google.firebase.abt.component.AbtRegistrar;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class AbtComponentWrapper implements ComponentFactory {
    /**
     * Folds a string's hash into a running value using int arithmetic that wraps on overflow. For
     * example, value "a" (hash 97) with hash 0 and multiplier 31 gives (97 + 0) * 31 = 3007.
     */
    public static int hashStep(String value, int hash, int multiplier) {
        return (value.hashCode() + hash) * multiplier;
    }

    /**
     * Appends both strings in order and returns the builder's whole contents, including whatever
     * it held before.
     */
    public static String appendAndBuild(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    @Override
    public Object create(ComponentContainer container) {
        return AbtRegistrar.a(container);
    }
}
