/*
 * Returns mapper's result for the item at the given index of items.
 */
package app.voice.config2

class IndexedNullMapper(
    private val mapper: NullResultMapper,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return mapper(items[index])
    }
}
