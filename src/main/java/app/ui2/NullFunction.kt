/*
 * A one-argument function that ignores its argument and always returns null.
 */
package app.ui2

import kotlin.jvm.functions.Function1

object NullFunction : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        return null
    }
}
