/*
 * Returns mapper(items[index]); NullMapper always yields null, and an out-of-range index throws.
 */
package app.voice.config

internal class IndexedItemMapper(
    private val mapper: NullMapper,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return mapper(items[index])
    }
}
