/*
 * Maps a numeric index to items[index] and passes that item to mapper; a non-Number or
 * out-of-range value throws.
 */
package app.ui2

import kotlin.jvm.functions.Function1

class ListItemMapper(val mapper: NullFunction, val items: List<Any>) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        val index = (value as Number).toInt()
        val item = items[index]
        return mapper.invoke(item)
    }
}
