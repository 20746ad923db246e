/*
 * Maps an index to transform(arr[index]); out-of-range indices throw from List.get.
 */
package help.ui

class IndexedItemMapper(
    private val transform: (Any?) -> Any?,
    private val arr: List<Any?>,
) : (Int) -> Any? {

    override operator fun invoke(p1: Int): Any? {
        val item = arr[p1]
        return transform(item)
    }
}
