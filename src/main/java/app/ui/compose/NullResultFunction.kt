package app.ui.compose

/**
 * Ignores its argument and returns null for every input.
 */
object NullResultFunction : Function1<Any?, Any?> {
    override fun invoke(item: Any?): Any? {
        return null
    }
}
