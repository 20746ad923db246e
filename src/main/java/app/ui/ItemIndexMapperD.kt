/*
 * Returns mapper(items[index]). NullLambdaD makes every result null, but indexing items still
 * happens first.
 */
package app.ui

class ItemIndexMapperD(
    mapper: NullLambdaC,
    items: List<Any?>
) : (Int) -> Any? {
    val mapper: (Any?) -> Any? = mapper
    val items: List<Any?> = items

    override fun invoke(index: Int): Any? {
        val item = items[index]
        return mapper(item)
    }
}
