/*
 * A stateless one-argument function that ignores its input and returns null every time;
 * MappedIndexLambda takes it as its mapper.
 */
package search.ui

object NullLambda : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        return null
    }
}
