/*
 * Maps an index to NullLambda's result for the item at that index, which is always null once the
 * item has been read.
 */
package search.ui

class MappedIndexLambda(private val mapper: NullLambda, private val items: List<*>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return mapper(items[index])
    }
}
