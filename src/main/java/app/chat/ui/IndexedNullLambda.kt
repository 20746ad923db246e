/*
 * Behaves like IndexedNullItemLambda but maps through NullLambda; out-of-range indexes still
 * throw.
 */
package app.chat.ui

class IndexedNullLambda(
    private val mapper: NullLambda,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        val item = items[index]
        return mapper(item)
    }
}
