/*
 * Maps a list position to a value by passing items at that index through mapper. An out-of-range
 * index throws.
 */
package app.settings.ui

internal class IndexedItemMapper(private val mapper: (Any?) -> Any?, private val items: List<Any?>) : Function1<Int, Any?> {
    public override fun invoke(index: Int): Any? {
        return mapper(items[index])
    }
}
