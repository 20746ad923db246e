/*
 * A one-argument function that ignores its key and always returns null.
 */
package app.ui.replacement

class ReturnNullFunction : Function1<Any?, Any?> {
    override fun invoke(key: Any?): Any? = null
}
