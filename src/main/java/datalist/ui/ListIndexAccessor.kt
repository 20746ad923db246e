/*
 * Looks up the item at an index, discards it and returns null; an index out of range throws.
 */
package datalist.ui

class ListIndexAccessor(
    private val items: List<*>,
) : (Int) -> Any? {
    override fun invoke(
        p1: Int,
    ): Any? {
        items[p1]
        return null
    }
}
