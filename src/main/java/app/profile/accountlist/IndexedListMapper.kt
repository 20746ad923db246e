/*
 * Maps an index to mapper applied to list[index]. An out-of-range index throws before mapper runs.
 */
package app.profile.accountlist

class IndexedListMapper(mapper: NullResultFunction, list: List<*>) : Function1<Int, Any?> {
    @JvmField
    val mapper: Function1<Any?, Any?> = mapper

    @JvmField
    val list: List<*> = list

    override fun invoke(index: Int): Any? {
        val item = list[index]
        return mapper.invoke(item)
    }
}
