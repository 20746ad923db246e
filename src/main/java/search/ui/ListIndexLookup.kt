package search.ui

// Reads the item at the index and reports no content type.
class ListIndexLookup(private val items: List<*>) : (Int) -> Any? {
    /**
     * Indexing throws for an out-of-range index even though the value is thrown away.
     */
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
