/*
 * A stateless one-argument function that ignores its input and always returns null;
 * ListIndexMapper takes it as its mapper.
 */
package search.ui

object NullIndexLambda : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        return null
    }
}
