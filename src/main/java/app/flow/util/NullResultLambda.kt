/*
 * Singleton function that ignores its argument and always returns null.
 */
package app.flow.util

object NullResultLambda : Function1<Any?, Nothing?> {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
