/*
 * Maps a list index to mapper's result for the item at that position.
 */
package app.voice.config2

class IndexedItemAdapter(
    private val mapper: NullItemMapper,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return mapper(items[index])
    }
}
