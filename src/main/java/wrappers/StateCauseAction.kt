/*
 * Wraps a two-argument lambda in a class of the same function type; invoke passes state and cause
 * through in order.
 */
package wrappers

class StateCauseAction(val action:
    (Any, Any) -> Unit) : (Any, Any) -> Unit {
    override fun invoke(state: Any, cause: Any) {
        return action(state, cause)
    }
}
