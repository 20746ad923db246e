/*
 * A function object that ignores its argument and always returns null; the companion keeps one
 * shared instance.
 */
package app.settings.ui

internal class NullLambda : Function1<Any?, Any?> {
    public override fun invoke(it: Any?): Any? {
        return null
    }

    public companion object {
        public val instance: NullLambda = NullLambda()
    }
}
