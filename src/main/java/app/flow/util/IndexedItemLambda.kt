/*
 * Maps a list index to a key by applying keySelector to the item at that index; an out-of-range
 * index throws.
 */
package app.flow.util

class IndexedItemLambda(
    private val keySelector: Function1<Any?, Any?>,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return keySelector.invoke(items[index])
    }
}
