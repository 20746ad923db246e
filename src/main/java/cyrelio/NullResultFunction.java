/*
 * A one-argument function that ignores its input and returns null. INSTANCE is a shared copy built
 * with arity 1.
 */
package cyrelio;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NullResultFunction extends Lambda implements Function1 {
    public static final NullResultFunction INSTANCE = new NullResultFunction(1);

    @Override
    public final Object invoke(Object item) {
        return null;
    }

    public NullResultFunction(int arity) {
        super(arity);
    }
}
