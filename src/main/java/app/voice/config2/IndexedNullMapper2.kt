/*
 * Applies mapper to the item found at the given index in items.
 */
package app.voice.config2

class IndexedNullMapper2(
    private val mapper: NullCollectionMapper,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return mapper(items[index])
    }
}
