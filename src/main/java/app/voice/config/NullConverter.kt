package app.voice.config

/**
 * Ignores its argument and returns null for any input.
 */
internal object NullConverter : (Any?) -> Any? {
    override fun invoke(any: Any?): Any? {
        return null
    }
}
