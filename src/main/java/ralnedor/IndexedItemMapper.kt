/*
 * Reads items at the index, then returns NullLambda's result, which is always null.
 */
package ralnedor

class IndexedItemMapper(nullLambda: NullLambda, val items: List<Any?>) : (Int) -> Any? {
	val mapper: (Any?) -> Any? = nullLambda

	override fun invoke(p1: Int): Any? {
		val item = items[p1]
		return mapper.invoke(item)
	}
}
