/*
 * Turns a list index into the mapper's result for that item; with NullIndexLambda as the mapper
 * the item is still read, but the result is null.
 */
package search.ui

class ListIndexMapper(private val mapper: NullIndexLambda, private val items: List<*>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return mapper(items[index])
    }
}
