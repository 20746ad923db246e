/*
 * Static helpers: concat joins two strings, and invokeAndFlush calls lambda with content, c and a
 * boxed ci, then calls c.f(ci2), in that order.
 */
package app.privacy;

import c5.a3_2;

public final class Helpers {
    public static String concat(String a, String b) { return a + b; }

    public static void invokeAndFlush(int ci, k5.a_2 lambda, a3_2 content, c5.k c, int ci2) {
        lambda.invoke(content, c, Integer.valueOf(ci));
        c.f(ci2);
    }
}
