/*
 * Looks up items[index] and hands it to a ReturnNullFunction, so a valid index always yields null.
 */
package app.ui.replacement

class IndexedItemMapper(private val mapper: ReturnNullFunction, private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        val item = items[index]
        return mapper(item)
    }
}
