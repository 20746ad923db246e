package app.privacy;

import j6.e_2$a_2$a;

public final class Emitter {
    // Calls A with the first value, then G with the second value and the setter.
    public static void startAndApply(int first, c5.k composer, int second, e_2$a_2$a setter) {
        // A runs before G, and the setter is passed through unchanged.
        composer.A(first);
        composer.G(second, setter);
    }
}
