/*
 * Maps an index to mapper(items[index]). Because the mapper is NullResultProvider, the result is
 * always null, yet an out-of-range index still throws.
 */
package subscriptionui

internal class IndexedItemLookup(
    mapper: NullResultProvider,
    items: ArrayList<Any?>
) : (Int) -> Any? {
    @JvmField
    val mapper: (Any?) -> Any? = mapper

    @JvmField
    val items: List<Any?> = items

    override fun invoke(index: Int): Any? {
        return mapper.invoke(items[index])
    }
}
