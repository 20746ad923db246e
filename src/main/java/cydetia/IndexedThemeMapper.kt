/*
 * Reads themes at the index, then returns NullLambda's result, which is always null.
 */
package cydetia

class IndexedThemeMapper(nullLambda: NullLambda, val themes: Array<Any?>) : (Int) -> Any? {
	val mapper: (Any?) -> Any? = nullLambda

	override fun invoke(p1: Int): Any? {
		val theme = themes[p1]
		return mapper.invoke(theme)
	}
}
