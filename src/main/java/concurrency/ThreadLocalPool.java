/*
 * Exposes the constant INDEX, which is zero, and when the class loads it builds four ThreadLocal
 * objects in a local array.
 */
package concurrency;

public final class ThreadLocalPool {
    public static final int INDEX = 0;

    static {
        ThreadLocal[] locals = new ThreadLocal[4];
        for (int i = 0; i < 4; ++i) {
            locals[i] = new ThreadLocal();
        }
    }
}
