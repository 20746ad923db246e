/*
 * Maps an index to selectDisplay of that item; bad indices throw IndexOutOfBoundsException.
 */
package about

class IndexMapper(
    private val selectDisplay: (Any?) -> Any?,
    private val menuItemList: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return selectDisplay.invoke(menuItemList[index])
    }
}
