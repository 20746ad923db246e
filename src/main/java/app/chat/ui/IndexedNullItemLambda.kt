/*
 * Returns null for each index in items, and out-of-range indexes throw.
 */
package app.chat.ui

class IndexedNullItemLambda(
    private val mapper: NullItemLambda,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = mapper(items[index])
}
