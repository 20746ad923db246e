/*
 * Mapper that ignores its argument and always returns null.
 */
package app.voice.config2

object NullCollectionMapper : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        return null
    }
}
