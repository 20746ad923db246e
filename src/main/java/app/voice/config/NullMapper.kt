package app.voice.config

/**
 * Ignores its argument and returns null for any input.
 */
internal object NullMapper : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        return null
    }
}
