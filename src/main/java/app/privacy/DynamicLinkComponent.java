package app.privacy;

import com.google.firebase.dynamiclinks.internal.FirebaseDynamicLinkRegistrar;

public final class DynamicLinkComponent implements hg.e_2 {
    // Runs a fixed sequence of closing calls on the composer.
    public static void emitEndSequence(c5.k composer) {
        composer.E();
        composer.F();
        composer.E();
        composer.E();
    }

    @Override
    public Object a(hg.z_2 container) {
        // Creation is delegated entirely to FirebaseDynamicLinkRegistrar; this class adds nothing
        // to the returned object.
        return FirebaseDynamicLinkRegistrar.a(container);
    }
}
