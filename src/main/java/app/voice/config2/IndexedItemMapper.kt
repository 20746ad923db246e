/*
 * Maps an index to mapper(items[index]). Because mapper can only be NullResultFunction, the result
 * is always null. An index outside items still throws from the list lookup.
 */
package app.voice.config2

class IndexedItemMapper(private val mapper: NullResultFunction, private val items: List<Any?>): Function1<Int, Any?> {

    override fun invoke(index: Int): Any? {
        return mapper(items[index])
    }
}
