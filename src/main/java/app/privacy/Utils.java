package app.privacy;

public final class Utils {

    // Invokes the function, then passes both flags to the composer.
    public static void invokeAndSetFlags(int ci, kotlin.jvm.functions.Function2 f2, c5.m g, boolean inOut, boolean reached) {
        f2.invoke(g, ci);
        g.U(inOut);
        g.U(reached);
    }

    // Runs the fixed sequence of closing calls on the composer.
    public static void emitEndGroups(c5.k c) {
        c.E();
        c.E();
        c.F();
        c.E();
        c.E();
    }

    public static int combineHash(int base, int value, int prime) {
        return (Integer.hashCode(base) + value) * prime;
    }
}
