/*
 * Single-argument function object that ignores its input, null included, and always returns null.
 */
package app.voice.config2

object NullResultFunction: Function1<Any?, Any?> {
    override fun invoke(name: Any?): Any? {
        return null
    }
}
