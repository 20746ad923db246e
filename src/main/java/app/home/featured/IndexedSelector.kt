package app.home.featured

import kotlin.jvm.internal.Lambda

// Selects the value for the list element at the given index.
class IndexedSelector(selector: NullSelector, items: List<*>) : Lambda<Any?>(1), (Int) -> Any? {
    /**
     * Typed as NullSelector, so every selection returns null.
     */
    val selector: (Any?) -> Any? = selector
    val items: List<*> = items

    override fun invoke(index: Int): Any? {
        // Throws IndexOutOfBoundsException when index lies outside items.
        val item = items[index]
        return selector(item)
    }
}
