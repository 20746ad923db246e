/*
 * Wraps a one-argument Boolean lambda in a class of the same function type, forwarding each call
 * unchanged.
 */
package wrappers

class PredicateAdapter(val
predicate: (Any) -> Boolean) : (Any) -> Boolean {
    override fun invoke(it: Any): Boolean {
        return predicate(it)
    }
}
