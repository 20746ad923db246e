package app.home.featured

import kotlin.jvm.internal.Lambda

// Looks up the value for the list element at the given index.
class IndexedLookup(lookup: NullLookup, items: List<*>) : Lambda<Any?>(1), (Int) -> Any? {
    /**
     * Typed as NullLookup, so every lookup returns null.
     */
    val lookup: (Any?) -> Any? = lookup
    val items: List<*> = items

    override fun invoke(index: Int): Any? {
        // Throws IndexOutOfBoundsException when index lies outside items.
        val item = items[index]
        return lookup(item)
    }
}
