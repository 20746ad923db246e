/*
 * Reads list[index] and passes it to mapFunction, which, as NullResultFunction, always returns
 * null.
 */
package app.ui.compose

class IndexedItemMapper(
    mapFunction: NullResultFunction,
    private val list: List<*>,
) : Function1<Int, Any?> {
    private val mapFunction: Function1<Any?, Any?> = mapFunction

    override fun invoke(index: Int): Any? {
        val indexedItem = list[index]
        return mapFunction.invoke(indexedItem)
    }
}
