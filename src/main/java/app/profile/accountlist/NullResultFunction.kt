/*
 * Function that ignores its argument and always returns null.
 */
package app.profile.accountlist

object NullResultFunction : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return null
    }
}
