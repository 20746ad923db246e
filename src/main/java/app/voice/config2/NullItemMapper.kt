/*
 * Mapper that returns null for any item, including null itself.
 */
package app.voice.config2

object NullItemMapper : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        return null
    }
}
